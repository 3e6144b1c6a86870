import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.DebugGraphics;

// The applet's host, as IcedTea-Web plays it: parameters, codebase, status line, audio clips
// and showDocument, with a shown frame for the applet. frame() runs one turn of AreaFlat.run().
class Host implements AppletStub, AppletContext {
	/**
	 * Stands in for the applet as the browser would hold it, so that the tests can reach its
	 * fields directly.
	 */
	final AreaFlat app = new AreaFlat() {
		// frames are drawn by frame() alone: the window's own paint events would race with it
		public void paint(Graphics g) {
			if (!EventQueue.isDispatchThread()) super.paint(g);
		}
	};
	final List<String> log = new ArrayList<>();     // showDocument and audio clip calls
	final List<String> texts = new ArrayList<>();   // strings drawn in the last frame
	private final Map<String, String> params = new HashMap<>();
	private final URL codeBase;
	private final Frame window = new Frame("AreaFlat");

	Host(String codeBase, String... params) throws Exception {
		this.codeBase = new URL(codeBase);
		// The arguments are name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) this.params.put(params[i], params[i + 1]);
		// The stub must be set before init(), because Applet.getParameter and getCodeBase go
		// through it.
		app.setStub(this);
		window.setLayout(null);
		window.setSize(500, 620);
		window.add(app);
		// 480 by 560 is the size that the tests rely on: the gun starts at (240, 536), and stars()
		// paints into an image of this size.
		app.setBounds(0, 0, 480, 560);
		window.setVisible(true);
		app.init();
		// This must follow init(), since it reads app.offImage. Each drawn string is recorded in
		// texts before it is drawn.
		app.offscreen = new DebugGraphics(app.offImage.getGraphics()) {
			public void drawString(String s, int x, int y) {
				texts.add(s);
				super.drawString(s, x, y);
			}
		};
		// run() before its loop
		app.repaint();
		app.loadSound();
		app.loadedSound = true;
		app.startTitle();
	}

	// one turn of AreaFlat.run()'s loop
	void frame() {
		app.handleKeyboard();
		switch (app.mode) {
		case AreaFlat.MODE_TITLE:
			app.starM.Move(0, 100);
			app.title.Update();
			break;
		case AreaFlat.MODE_GAME:
			if (!app.pause) {
				app.stage.update();
				app.starM.Move(0, 100);
				app.msm.update();
				app.gunPms.update();
				// left counts spare lives, so 0 still plays on and only a hit that takes it below
				// 0 ends the game.
				if (app.left < 0) app.endGame();
			}
			break;
		case AreaFlat.MODE_ENDING:
			app.msm.update();
			app.gunPms.update();
			app.ending.Update();
			break;
		}
		texts.clear();
		app.repaint();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	void key(int key, boolean down) {
		// Old AWT key event: the key goes in the key field, at (0, 0), with no modifiers.
		Event e = new Event(app, 0, down ? Event.KEY_PRESS : Event.KEY_RELEASE, 0, 0, key, 0);
		// The handlers are called directly rather than through the event queue, so the key state
		// is set before the next frame() runs.
		if (down) app.keyDown(e, key);
		else app.keyUp(e, key);
	}

	// a key pressed for one frame and released in the next
	void press(int key) {
		key(key, true);
		frame();
		key(key, false);
		frame();
	}

	void click() {
		// This is the middle of the 480 by 560 applet.
		app.mouseDown(new Event(app, 0, Event.MOUSE_DOWN, 240, 300, 0, 0), 240, 300);
	}

	// a click on a button of the name entry, as AWT hands it to the applet
	void push(Button button) {
		// action() gets the button's label as its argument, as AWT passes it for an ACTION_EVENT.
		app.action(new Event(button, Event.ACTION_EVENT, button.getLabel()), button.getLabel());
	}

	// the game started from the title, with the stage held so that it sends no enemy
	void startGame(boolean hold) {
		click();
		if (hold) app.stage.cntSeqWait = 100000;
	}

	// a game ended with the given score and watched until the title or the name entry
	void endGame(int score) {
		startGame(true);
		app.score = score;
		app.endGame();
		// 61 frames covers the ending's wait; a game over in JobsTest reaches the title after the
		// hit frame plus 60.
		frames(61);
	}

	// an enemy of the given kind, started and standing at (x, y)
	MoveSprite enemyAt(int kind, int x, int y) {
		// Position and speeds are set after init() and start(), so they override whatever those
		// two set.
		MoveSprite e = app.msm.getStartItem(kind);
		e.init();
		e.start();
		e.x = x;
		e.y = y;
		e.Xspeed = 0;
		e.Yspeed = 0;
		return e;
	}

	void close() {
		window.dispose();
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return codeBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) {}

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		// The clip is named by the last path segment, e.g. ".../shot.au" is logged as "shot.au".
		String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
		return new AudioClip() {
			public void play() { log.add("play " + name); }
			public void loop() { log.add("loop " + name); }
			public void stop() { log.add("stop " + name); }
		};
	}
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	/**
	 * The one-argument form is logged with the target "_self"; the music calls show up with the
	 * target "bgm".
	 */
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { log.add(target + " " + url.getPath()); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
