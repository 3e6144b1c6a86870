import java.applet.Applet;
import java.awt.Graphics;
import java.util.Date;

// Title screen
//
public class Title{
  private static final String titleStr = "AREA FLAT";
  private static final String strSub   = "Mission: Destroy the final weapon";
  private static final String strClick = "Click to start !";
  private static final String STR_COPY = "Copyright ";
  private static final String STR_HN   = " ACME SOFT";
  private String strCopyright;
  private static final int YEAR = 1999;
  
  private int mode;
  private static final int MODE_TITLE = 0;
  
  private static final int MODE_LIST = 5;

  private static final int CNT_MAX = 100;
  private int cnt;
  
  private int hx;   // position where the debris of the next letter appears
  private int hy;
  private int hnx;  // size of the debris area
  private int hny;
  private int titleX;
  private int titleY;
  private int titleIndex;  // number of title letters shown so far
  private int titleLen;
  
  private AreaFlat main;


  
  public Title(Applet app){
    main = (AreaFlat)app;

    hnx = main.titleFm.stringWidth("A");
    hny = main.titleFm.getHeight();
  }
    
  public void Start(){
    mode = MODE_TITLE;
    cnt = CNT_MAX;
    main.msm.StopItems();
    
    // Centred horizontally, with the title baseline one title-font line above the vertical middle.
    titleX = (main.width-main.titleFm.stringWidth(titleStr)) >> 1;
    titleY = (main.height >> 1)-main.titleFm.getHeight();
    titleIndex = 0;
    titleLen = titleStr.length();
    
    // hx starts half an "A" width left of the title and then advances by each letter's width
    // before the burst, so each burst lands half an "A" width left of the right edge of the letter
    // just revealed.
    hx = titleX - (hnx >> 1);
    hy = titleY - (hny >> 2);

    int yyyy = getYYYY();
    strCopyright = STR_COPY+String.valueOf(YEAR);
    if(yyyy > YEAR) strCopyright += "-" + String.valueOf(yyyy);
    strCopyright += STR_HN;
  }
  // Current year
  private int getYYYY(){
    return new Date().getYear()+1900;
  }
  
  public void Stop(){
    main.msm.StopItems();
  }

  /**
   * The argument is ignored; ending is always allowed once the items are stopped.
   */
  public boolean EndOk(boolean b){
    Stop();
    return true;
  }

  public boolean Paint(Graphics g) {
    switch(mode){
    case MODE_TITLE:
      String s = titleStr.substring(0,titleIndex);
      g.setFont(main.titleFont);
      g.setColor(main.col_cyan);
      g.drawString(s,titleX,titleY);
      g.setFont(main.mediumFont);
      g.setColor(main.col_yellow);
      g.drawString(strSub,
                   (main.width-main.mediumFm.stringWidth(strSub)) >> 1,
                   (main.height>>1));
      g.setFont(main.mediumFont);
      g.setColor(main.col_pink);
      g.drawString(strClick,
                   (main.width-main.mediumFm.stringWidth(strClick)) >> 1,
                   (main.height>>1)+(main.mediumFm.getHeight()<<1));
      g.setFont(main.mediumFont);
      g.setColor(main.col_white);
      g.drawString(strCopyright,
                   (main.width-main.mediumFm.stringWidth(strCopyright)) >> 1,
                   main.height-main.mediumFm.getHeight());
      main.msm.paint(g);
      break;
    default:
      break;
    }
    return true;
  }
  
  // Shows the title one letter at a time, with debris for each letter
  public void Update(){
    switch(mode){
    case MODE_TITLE:
      // With the 9-letter title the step is 50/9 = 5, so letters appear at cnt 100, 95, ... 60,
      // and after that only the debris keep updating until the restart.
      if(cnt % (50/titleLen) == 0 && titleIndex < titleLen){
        String s = titleStr.substring(titleIndex,titleIndex+1);
        hx += main.titleFm.stringWidth(s);
        titleIndex++;
        if(!s.equals(" ")){
          main.msm.makeHahen(hx, hy, hnx, hny, main.col_cyan, 5);
        }
      }
      main.msm.update();
      cnt--;
      if(cnt < 0){
        cnt = CNT_MAX;
        Start();
      }
      break;
    default:
      break;
    }
  }

  
}
