/*
 * Runs the end-of-game screen. Start picks the music and sets a 60-update countdown, and Update
 * and Paint drive the screen each frame. When the countdown runs out, EndOk either lets the caller
 * return to the title or, for a qualifying result, switches to ranking mode and shows a name field
 * with OK and Cancel. action checks the name and sends the score through main.sl, and mouseDown
 * returns to the title after a successful send. Layout, fonts, colours and the ship all come from
 * the shared AreaFlat applet.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.TextField;

/**
 *	＜ Ending処理 > 
 *
 */
public class Ending{

	//  定数 
	public int MIN_SCORE = 50000;
	private static final int TIME_END = 60;
	private static final String strGameover = "GAME OVER";
	private static final String strComplete = "MISSION COMPLETE !!";
	private static final String STR_LANKING = "Nice play !";
	private static final String STR_NAMEIN = "Try to input your name.";
	//  ＜フィールド> 
	private String 
		strLank, strNameIn;
	private int
		ctrEnd, 
		lankX, lankY, nameX, nameY,
		lank;
	/**
	 * MODE_END shows the result text and counts down; MODE_LIST shows the entry messages and waits
	 * for the buttons.
	 */
	private int mode;
	private static final int
		MODE_END = 0,
		MODE_LIST = 5;
	private AreaFlat main;

	private TextField txtName;
	private Button 	btnOk, 	btnCancel;

	//  コンストラクタ 
	public Ending(Applet parent){
		main = (AreaFlat)parent;
		// The vertical gap of half the applet height pushes flow-laid components down; StartEntry
		// later sizes and places them explicitly.
		main.setLayout( new FlowLayout(FlowLayout.CENTER, 10, main.height/2));
		txtName = new TextField(12);
		btnOk = new Button("OK");
	    btnCancel = new Button("Cancel");
		main.add(txtName);
	    main.add(btnOk);
	    main.add(btnCancel);
		StopEntry();
	}

	/*
		初期化 
	 */
	public void Start(){
		mode = MODE_END;
		ctrEnd = TIME_END;
		// Clearing held keys keeps movement or fire from carrying over into the ending.
		main.gunPms.clearKeybuf();
		if ( main.stage.getArea() == 100 )	main.playBgm(3);
		else								main.playBgm(4);
	}

	public void Stop(){
	}

	public void StartEntry(){
		strLank = STR_LANKING;
		strNameIn = STR_NAMEIN;			
		// Both messages are centred and sit two and one font heights above the middle line, just
		// over the text field at height/2.
		lankX = ( main.width - main.lankingFm.stringWidth(strLank) )/2;
		lankY = (main.height)/2 - main.lankingFm.getHeight()*2;
		nameX = ( main.width - main.lankingFm.stringWidth(strNameIn) )/2;
		nameY = (main.height)/2 - main.lankingFm.getHeight();
		txtName.setBackground(main.col_white);
		txtName.setForeground(main.col_black);
		btnOk.setBackground(main.col_gray);
		btnOk.setForeground(main.col_black);
		btnCancel.setBackground(main.col_gray);
		btnCancel.setForeground(main.col_black);
		
		// At 640x480 the field is 213x45 at (214,240), and both 80x30 buttons sit at x=280, one at
		// y=300 and one at y=360.
		txtName.resize( main.width/3, main.height*3/32 );
		btnOk.resize( main.width/8, main.height/16 );
		btnCancel.resize( main.width/8, main.height/16 );
		txtName.move( main.width/2-main.width/6, main.height/2  );
		btnOk.move( main.width/2-main.width/16, main.height/2+main.height/8  );
		btnCancel.move( main.width/2-main.width/16, main.height/2+main.height/4  );
		txtName.show();
		btnOk.show();
		btnCancel.show();
		txtName.enable();
		btnOk.enable();
		btnCancel.enable();
		txtName.requestFocus();	
		// Each new entry must succeed again before a click can leave the screen.
		sended = false;	
	}
	public void StopEntry(){
		txtName.hide();
		btnOk.hide();
		btnCancel.hide();
	}
	
	/*
		終了処理 
	 */
	public boolean EndOk(){
		// In ranking mode the ship is stopped and false is returned, so leaving is left to action
		// or mouseDown.
		if(mode==MODE_LIST){
			main.gunPms.stop();
			return false;
		}
		// With MIN_SCORE 50000, a score of 42000 still qualifies if area 100 was reached.
		if ( MIN_SCORE != -1 && (main.score >= MIN_SCORE || main.stage.getArea() >= 100) ){
			mode = MODE_LIST;
			StartEntry();
			return false;
		}
		Stop();
		return true;
	}

	/*
		描画
	 */
	public void Paint(Graphics g){
		// Area 100 shows the completion text, and only then is the ship drawn over it.
		if ( main.stage.getArea() == 100 )	main.gunPms.paint(g);
		switch(mode){
		case MODE_END:
			g.setFont(main.bigFont);	g.setColor(main.col_yellow);
			if ( main.stage.getArea() == 100 ) 
				g.drawString(strComplete, ( main.width - main.bigFm.stringWidth(strComplete) )/2, main.height/2);
			else		
				g.drawString(strGameover, ( main.width - main.bigFm.stringWidth(strGameover) )/2, main.height/2);
			break;
		case MODE_LIST:
			g.setFont(main.lankingFont);	g.setColor(main.col_yellow);
			g.drawString(strLank, lankX, lankY);
			g.setColor(main.col_cyan);
			g.drawString(strNameIn, nameX, nameY);
			break;
		default:
			break;
		}
	}
	
	/*
		更新
	 */
	public void Update(){
		main.gunPms.update();
		switch(mode){
		case MODE_END:
			ctrEnd--;
			if(ctrEnd <= 0){
				// With TIME_END 60, the result text stays for 60 updates before EndOk is first
				// asked.
				if( EndOk() ) 
					main.startTitle();
			}
			main.starM.Move(0,100);
			// Unless it is in its revival countdown, the ship climbs NX pixels per update until
			// y+ny is no longer positive.
			if(!main.gunPms.getFukkatsu() && main.gunPms.y+main.gunPms.ny>0) 
				main.gunPms.y -= main.gunPms.NX;
			break;
		case MODE_LIST:
			main.starM.Move(0,100);
			break;
		default:
			break;
		}
	}	
	
	private boolean sended;	
	/**
	 * Only after a successful send does a click start the title; otherwise the event is reported
	 * unhandled.
	 */
	public boolean mouseDown() {
		if (sended) {
			StopEntry();
			Stop();
			main.startTitle();
			return true;
		}
		return false;
	}
	public boolean action(Event e, Object arg) {

		if(! (e.target instanceof Button))
			return false;
		// OK is disabled during a send, so clicks made meanwhile are swallowed here.
		if(!btnOk.isEnabled())
			return true;

		if(((String)arg).equals(btnOk.getLabel())){

			String name = txtName.getText();	// input name

			// name check 
			int ret = main.sl.checkName(name);	//check name-string
			setMessage(ret);					//set message

			// A negative check result keeps the form open, showing the message setMessage just
			// set.
			if(ret < 0){
				txtName.requestFocus();			// cursol to textfield
				return true;					// do nothing and return
			}

			// register score
			txtName.disable();
			btnOk.disable();
			btnCancel.disable();
			main.repaint();
			ret = main.sl.AddScore(						//send score
									main.score,					// score of you							
									name,						// your name
									main.stage.getArea() );	// appended information 
			setMessage(ret);

			// returned value ( ret ) is error code
			if(!main.sl.errorTrans(ret)){
				sended = true;									//success -> click to start title.
			}else{
				btnOk.enable();									//enable both button again and
				btnCancel.enable();
				btnOk.requestFocus();							//this time, focus to button.
			}

		} else {
				// Any other button label takes the Cancel path, which hides entry and starts the
				// title without sending.
				StopEntry();
				Stop();
				main.startTitle();
		}

		return true;
	}
	

	//private method
	private void setMessage(int ret){
		// Both message lines come from main.sl for the same code and are re-centred using the
		// ranking font metrics.
		strNameIn = main.sl.getMessage2(ret);						//set message
		nameX = ( main.width - 
					main.lankingFm.stringWidth(strNameIn) )/2;

		strLank = main.sl.getMessage1(ret);
		lankX = ( main.width - 
					main.lankingFm.stringWidth(strLank) )/2;
	}

}
