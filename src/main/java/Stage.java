import java.applet.Applet;

// Drives the enemy appearance sequence of the stage.
//
public class Stage {
  // Command kinds
  protected static final int KIND_SEQ_WAIT = 0;
  protected static final int KIND_SEQ_FOR  = 1;
  protected static final int KIND_SEQ_LOOP = 2;
  protected static final int KIND_SEQ_END  = -1;

  // Sequence commands:
  //   KIND_SEQ_WAIT, n        : wait n frames
  //   KIND_SEQ_FOR, n ... KIND_SEQ_LOOP : repeat the enclosed commands n times
  //   KIND_SEQ_END            : end of the sequence
  //   any other value         : item id passed to msm.StartItem
  protected static final int []SeqTable = { 0,10, 1,3,116,2,
                               0,20,204, 1,3,116,2,118, 0,50,204,
                               1,5,116,2,
                               0,20,
                               1,5,116,2,118, 0,50,204,
                               1,8,116,2,119, 0,20,119,118,
                               1,5,116,2,118, 0,100,
                               1,3,115,2,1,3,111,2, 0,20,204,
                               1,5,115,2,1,5,111,2, 0,20,204,118,
                               1,5,116,2,204,
                               1,5,115,2,119,1,5,111,2, 0,120,
                               1,8,117,2,1,3,112,2, 0,20,204,
                               1,5,111,2,1,5,112,2, 0,20,204,
                               1,6,111,2,1,6,112,2, 0,20,204,
                               1,7,112,2,113,
                               1,7,112,2, 0,120,
                               118,1,8,117,2,119,1,8,112,2, 0,20,204,
                               119,1,8,111,2,119, 0,20,113,
                               1,8,112,2,113,1,8,116,2, 0,20,204,
                               121,1,8,115,2, 0,20,
                               121,1,8,111,2,121, 0,20,204,
                               121, 0,5,1,5,115,2,
                               121, 0,5,1,5,112,2, 0,100,
                               118,1,8,112,2, 0,20,204,
                               122, 0,70,204,
                               1,8,115,2,
                               122, 0,50,204, 
                               122, 0,50, 119,
                               122, 0,30,
                               1,8,112,2, 0,120, 118,
                               1,8,112,2, 0,20,204,204,
                               1,3,119, 121,113,
                               122, 0,80,
                               2, 0,50,
                               204,204,1,8,111,2,113, 118,
                               0,10, 1,8,115,2, 1,8,111,2, 204, 119,
                               0,10, 1,8,116,2, 1,8,117,2, 1,8,112, 0,4, 2, 0,80, 204, 204, 204, 129,
                               KIND_SEQ_END };
  protected int ixSeqTab;         // current index into SeqTable
  protected int cntSeqWait;       // remaining wait frames
  protected int svIxSeqTab;       // index to return to when looping
  protected int cntSeqLoop;       // remaining loop count
  
  private int cntTab;        // frames processed so far
  private int tabLength;     // total number of frames of the whole sequence
  private AreaFlat main;


  /**
   * Replays the whole sequence once without starting items, so that progress can be shown as a
   * fraction of the total frame count.
   */
  public Stage(Applet app) {
    main = (AreaFlat) app;
    init();
    // Run the sequence once without side effects to measure its length
    tabLength = 0;
    // updateCount() returns true on the frame that reaches KIND_SEQ_END, so the loop counts every
    // frame before that one.
    while(!updateCount()){
      tabLength++;
    }
    // Also counts the end frame, and keeps tabLength at least 1 so the divisions in update() and
    // getArea() never divide by zero. The measuring run leaves ixSeqTab on KIND_SEQ_END, so init()
    // must run before update() replays the sequence.
    tabLength++;
  }
  
  public void init() {
    ixSeqTab = 0;
    cntSeqWait = 0;
    cntTab = 0;
  }
  
  public void update() {
    if(cntSeqWait <= 0) {
      switch(SeqTable[ixSeqTab]) {
      // Setting cntSeqWait to 1 sends later calls to the else branch, which returns before cntTab
      // grows, so progress freezes at the end.
      case KIND_SEQ_END :
        cntSeqWait = 1;
        return;
      // A wait of n takes n+1 frames: one to read it, then n to count down. For example, 0,10
      // takes 11 frames.
      case KIND_SEQ_WAIT:
        cntSeqWait = SeqTable[++ixSeqTab];
        ixSeqTab++;
        break;
      // Loops cannot nest: there is one saved index and one counter, so an inner FOR would
      // overwrite the outer ones.
      case KIND_SEQ_FOR:
        cntSeqLoop = SeqTable[++ixSeqTab];
        svIxSeqTab = ++ixSeqTab;
        break;
      // The body runs n times, and a count of 0 or 1 still runs it once.
      case KIND_SEQ_LOOP:
        cntSeqLoop--;
        if(cntSeqLoop <= 0) ixSeqTab++;
        else ixSeqTab = svIxSeqTab;
        break;
      // Every command, including FOR and LOOP, takes one frame, so item ids that follow each other
      // start on consecutive frames.
      default:
        main.msm.StartItem(SeqTable[ixSeqTab++]);
      }
      if(ixSeqTab >= SeqTable.length) {
        main.endGame();
      }
    } else {
      if(SeqTable[ixSeqTab] == KIND_SEQ_END) return;
      cntSeqWait--;
    }
    cntTab++;
    // Rises from 0 to 16 with progress; halfway through the sequence it is 8.
    main.nowMaxTama = cntTab*16/tabLength;
  }
  
  
  // Steps through the sequence like update() but starts no items; returns true at the end
  public boolean updateCount() {
    // Must stay step-for-step the same as update(), apart from starting items, or tabLength will
    // not match the frames update() counts.
    boolean res = false;
    if(cntSeqWait <= 0) {
      switch(SeqTable[ixSeqTab]) {
      case KIND_SEQ_END :
        res = true;
        break;
      case KIND_SEQ_WAIT:
        cntSeqWait = SeqTable[++ixSeqTab];
        ixSeqTab++;
        break;
      case KIND_SEQ_FOR:
        cntSeqLoop = SeqTable[++ixSeqTab];
        svIxSeqTab = ++ixSeqTab;
        break;
      case KIND_SEQ_LOOP:
        cntSeqLoop--;
        if(cntSeqLoop <= 0) ixSeqTab++;
        else ixSeqTab = svIxSeqTab;
        break;
      default:
        ixSeqTab++;
      }
    } else {
      if(SeqTable[ixSeqTab] == KIND_SEQ_END) return res;
      cntSeqWait--;
    }
    return res;
  }

  
  // Progress of the stage in percent
  public int getArea(){
    // For example, 300 of 1200 frames gives 25.
    return cntTab*100/tabLength;
  }

  public void completeArea() {
    cntTab = tabLength;
  }
  
  // Moves progress back by up to 100 frames and waits that long
  public void backAndStop() {
    // Nothing is taken back after the end. cntTab never goes below 0, and the frames taken away
    // are added to the wait, so cntTab is back at the same total when the end arrives.
    if(SeqTable[ixSeqTab] != KIND_SEQ_END) {
      int amari = 100;
      if(cntTab < amari) amari = cntTab;
      cntTab -= amari;
      cntSeqWait += amari;
    }
  }
}
