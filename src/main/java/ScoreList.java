/*
 * Checks player names, sends scores to a server script over HTTP, and turns each outcome into two
 * lines of English text. checkName and AddScore return MSGNO codes, and getMessage1 and
 * getMessage2 map a code to the first and second line. getMessage1 quotes the rank stored by the
 * last AddScore.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

//			スコアー情報
//			ローカライズ処理を含む
//****************************************************************************
public class ScoreList
{
	public boolean enabled;

	/**
	 * Positive codes are final results or the wait state; negative codes are name problems or
	 * transmission failures.
	 */
	private static final int MSGNO_OK		= 1;
	private static final int MSGNO_OUT		= 3;
	private static final int MSGNO_WAIT		= 2;
	private static final int MSGNO_NOTBEST	= 4;
	private static final int MSGNO_OVER		= -1;//names
	private static final int MSGNO_ANY		= -2;//names
	private static final int MSGNO_SEND		= -3;//error
	private static final int MSGNO_ZERO		= -4;//names
	private static final int MSGNO_TIMEOUT	= -5;//error

	private static final String STR_OK			= "You are the ";
	private static final String STR_OK2			= " prize!";
	private static final String STR_OUT			= "Sorry, You didn't win a prize.";
	private static final String STR_NOTBEST		= "Sorry, It isn't your best score.";
	private static final String STR_CLICK		= "Click to return";

	private static final String STR_WAIT		= "Please wait...";			//wait message
	private static final String STR_BADNAME1	= "Make it less than ";		//names
	private static final String STR_BADNAME2	= " characters.";			//names
	private static final String STR_BADNAME3	= "The characters which you can input are";//names
	private static final String STR_BADNAME4	= "a-z or A-Z or 0-9 or blank or hyphen.";//names
	private static final String STR_BADNAME5	= "Please input your name.";//names

	private static final String STR_SENDERR1	= "Data transmitting error";//format_of_transmitted_data
	private static final String STR_SENDERR2	= "Please try it one more time.";//format_of_transmitted_data
	private static final String STR_SENDERR3	= "It's time out.";			//format_of_transmitted_data

	private static final String CGI_SCORE		= "cgi/addScoreAF.cgi";
	private static final int SC_SUU = 300;
	private static final int NAME_LEN = 12;
	
	private AreaFlat main;

	/**
	 * Rank last read from the server; it stays at SC_SUU until a reply is parsed.
	 */
	protected int rank = SC_SUU;

	/**
	 * Indexed by main.lang to fill the lang parameter. Any lang outside 0..1 throws inside
	 * AddScore's try and ends as MSGNO_SEND.
	 */
	private String[] LANG = {
		"",
		"e",
	};

//************************************************************
//			コンストラクタ
//************************************************************
	ScoreList(Applet app)
	{
		main = (AreaFlat)app;
	}
//************************************************************
//			順位に'st','nd','rd','th'を付加
//************************************************************
	protected static String GetLankLayout(int rank)
	{
		String ret;
		// Pads with three spaces and keeps the last three characters so ranks line up on the
		// right: 3 becomes "  3" and 22 becomes " 22". Ranks above 999 lose their leading digits.
		String str = new StringBuffer("   ").append(rank).toString();		

		str = str.substring(str.length()-3);

		//------------------
		//	'st','nd','rd','th'
		//------------------
		switch(rank % 100 / 10 == 1 ? 0 : rank % 10) {
		case 1:
			ret =  new StringBuffer(str).append("st").toString();
			break;
		case 2:
			ret =  new StringBuffer(str).append("nd").toString();
			break;
		case 3:
			ret =  new StringBuffer(str).append("rd").toString();
			break;
		default:
			ret =  new StringBuffer(str).append("th").toString();
			break;
		}
		return ret;
	}
//************************************************************
//	プレイヤー名チェック
//			return:
//				2 : 正解。post
//				-1: 12字超
//				-2: 使用不可文字
//				-4: まだ入力してない
//************************************************************
	public int checkName(String sname)
	{
		char buf[] = new char[NAME_LEN];

		sname = sname.trim();

		//------------------
		//	文字数チェック
		//------------------
		if(sname.length()>NAME_LEN) {
			return MSGNO_OVER;
		}
		//------------------
		//	入力有無チェック
		//------------------
		if(sname.length()==0) {
			return MSGNO_ZERO;
		}
		//------------------
		//	文字種類チェック
		//------------------
		char c;
		sname.getChars(0,sname.length(),buf,0);
		for(int i=0; i<sname.length(); i++) {
			c = buf[i];
			if( (c < 'a' || c > 'z') && 
				(c < 'A' || c > 'Z') && 
				(c < '0' || c > '9') && 
				(c != ' ')			&&
				(c != '-')		) {
				// When lang is 0, characters at or above 256 are accepted; any other lang rejects
				// them.
				if(main.lang != 0 || c<256) {
					return MSGNO_ANY;
				}
			}
		}
		// MSGNO_WAIT doubles as the valid result, so the caller can show "Please wait..." while
		// the score is sent.
		return MSGNO_WAIT;
	}
//************************************************************
//			メッセージ取得
//	return: 選択ローカルに対応したStringを返す。
//		@1 行目
//		@2 行目(不要の場合は空文字)
//************************************************************
	public String getMessage2(int code)
	{
		switch(code) {
		case MSGNO_TIMEOUT:
		case MSGNO_SEND:
			return STR_SENDERR2;
		case MSGNO_ZERO:
			return STR_BADNAME5;
		case MSGNO_ANY:
			return STR_BADNAME4;
		case MSGNO_OVER:
			return new StringBuffer(STR_BADNAME1)
						.append(NAME_LEN).append(STR_BADNAME2).toString();
		case MSGNO_NOTBEST:
		case MSGNO_OUT:
		case MSGNO_OK:
			return STR_CLICK;
		case MSGNO_WAIT:
			return STR_WAIT;
		}
		return "";
	}
	public String getMessage1(int code)
	{
		switch(code) {
		case MSGNO_TIMEOUT:
			return STR_SENDERR3;
		case MSGNO_SEND:
			return STR_SENDERR1;
		case MSGNO_ZERO:
			return "";
		case MSGNO_ANY:
			return STR_BADNAME3;
		case MSGNO_OVER:
			return "";
		case MSGNO_NOTBEST:
			return STR_NOTBEST;
		case MSGNO_OUT:
			return STR_OUT;
		case MSGNO_OK:
			return new StringBuffer(STR_OK).append(GetLankLayout(rank))
							.append(STR_OK2).toString();
		case MSGNO_WAIT:
			return "";
		}
		return "";
	}
	// CGIの処理待ち中？の呼び出し用
	public String getWaitMsg2()
	{
		return getMessage2(MSGNO_WAIT);
	}
	public String getWaitMsg1()
	{
		return getMessage1(MSGNO_WAIT);
	}
//************************************************************
//		@encode
//************************************************************
	public String encode2(String str)
	{
		String ret = "";
		String temp;
		// Encodes one character at a time so that two particular escape results can be swapped for
		// fixed multi-byte sequences before the name is sent.
		for(int i=0; i<str.length(); i++) {
			temp = URLEncoder.encode(str.substring(i,i+1));
			if(temp.equals("%5C")) temp = "%81%95";
			if(temp.equals("%3F")) temp = "%81%60";
			ret = new StringBuffer(ret).append(temp).toString();
		}
		return ret;
	}
//************************************************************
//			スコアーを登録する。
//			return
//				1	: 登録完了(入賞)
//				3	: 圏外
//				4	: ベストスコアではない
//				-5	: タイムアウト
//				-3	: 送信エラー
//************************************************************
	public int AddScore(int score,String name,int areaNo)
	{
		main.showStatus("NOW SENDING ...");
		// The name is cut to NAME_LEN before it is trimmed, so trailing blanks can shorten the
		// sent name further.
		if(name.length()>NAME_LEN) {
			name = name.substring(0,NAME_LEN);
		}

		try {
			//------------------------
			//	score,nameの加工
			//------------------------
			String param = new StringBuffer()
						.append("mode=MODE_PASSWORD")//パスワード
						.append("&score=").append(String.valueOf(score))
						.append("&area=").append(String.valueOf(areaNo))
						.append("&lang=").append(LANG[main.lang])
						.append("&name=").append(encode2(name.trim()))
						.toString();

			// The script path is resolved against the applet code base, and every parameter
			// travels in the query string.
			URL u = new URL(main.getCodeBase(),new StringBuffer().append(CGI_SCORE)
						.append("?").append(param).toString());

			//------------------------
			//	リソースを取得
			//------------------------
			URLConnection uCon = u.openConnection();
			uCon.setDoInput(true);
			uCon.setUseCaches(false);
			DataInputStream dis = new DataInputStream(uCon.getInputStream());
			try {
				// The first reply line must be an integer; a missing or non-numeric line throws
				// and ends as MSGNO_SEND. rank is set before the checks below so that getMessage1
				// can quote it.
				rank = Integer.parseInt(dis.readLine());
			} finally {
				dis.close();
			}

			main.showStatus(" ");
			// 301 or more is off the list, 0 means it is not a personal best, and -1 means the
			// server timed out; any other value counts as a prize.
			if(rank>SC_SUU) {
				return MSGNO_OUT;
			}
			else if(rank==0) {
				return MSGNO_NOTBEST;
			}
			else if(rank==-1) {
				//------------------------
				//	タイムアウト
				//------------------------
				return MSGNO_TIMEOUT;
			}
			else {
				return MSGNO_OK;
			}
		}
		catch (Exception e) {
			System.out.println("ScoreList: Add Score Error: error ");
			main.showStatus("ScoreList: Add Score Error: error ");
		}
		return MSGNO_SEND;
	}
	public boolean errorTrans(int err)
	{
		// True for the two transmission failures, whose second line asks the player to try again.
		return (err==MSGNO_SEND || err==MSGNO_TIMEOUT);
	}
}
