/*
 * Drives the applet through a Host, with one test for each job the player sees: the title,
 * starting a game, flying and shooting, enemies and items, losing lives, pausing, sound, the boss,
 * game over, name entry and the applet parameters. Each test builds a fresh Host with start(),
 * steps it with frame() or frames(), and then reads the applet's fields, the strings drawn in the
 * last frame (host.texts) and the host's log of showDocument and audio clip calls. The tests that
 * need the ranking server run a local HttpServer on a free port and give its address as the
 * codebase.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// One short test for each job of the applet, run as its host runs it.
class JobsTest {
	/**
	 * The codebase for tests that send nothing to a server; the log keeps only URL paths, so the
	 * host part never shows in the asserts.
	 */
	static final String NOWHERE = "http://localhost:1/";
	Host host;
	AreaFlat app;

	/**
	 * Both the host and the applet are kept in fields, so close() can dispose the window even when
	 * a test fails partway.
	 */
	Host start(String codeBase, String... params) throws Exception {
		host = new Host(codeBase, params);
		app = host.app;
		return host;
	}

	@AfterEach
	void close() {
		if (host != null) host.close();
	}

	/**
	 * True when at least one sprite of the pool is enabled, which is how the tests see that debris
	 * or enemies were sent out.
	 */
	static boolean anyEnabled(MoveSprite[] sprites) {
		return Arrays.stream(sprites).anyMatch(Sprite::isEnabled);
	}

	@Test
	void titleAppearsLetterByLetterWithDebris() throws Exception {
		start(NOWHERE);
		List<String> titles = new ArrayList<>();
		// Keeps only the changes of the first drawn string, so the test checks the order of the
		// letters and not how many frames each one stays.
		for (int i = 0; i < 45; i++) {
			host.frame();
			if (i == 0) assertTrue(anyEnabled(app.hahenPms));
			String shown = host.texts.get(0);
			if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(shown)) titles.add(shown);
		}
		List<String> letters = new ArrayList<>();
		for (int n = 1; n <= 9; n++) letters.add("AREA FLAT".substring(0, n));
		assertEquals(letters, titles);
		// The year is read from the clock when the test runs; "Sound:off " keeps its trailing
		// blank, and it is off because no bgm parameter is given.
		assertTrue(host.texts.containsAll(List.of("Mission: Destroy the final weapon", "Click to start !",
				"Copyright 1999-" + Calendar.getInstance().get(Calendar.YEAR) + " ACME SOFT", "Sound:off ")));
	}

	@Test
	void clickOnTheTitleStartsAGame() throws Exception {
		start(NOWHERE);
		host.frames(3);
		host.click();
		host.frame();
		assertEquals(AreaFlat.MODE_GAME, app.mode);
		assertTrue(host.texts.containsAll(List.of("SCORE ", " 0", "LEFT ", " 4", "AREA ", " 0 %")));
		// 240 is the middle of the 480-wide applet, and 536 is 24 above its 560 bottom; the pixel
		// check shows that the gun really was drawn into offImage.
		assertEquals(240, app.gunPms.x);
		assertEquals(560 - 24, app.gunPms.y);
		assertTrue(app.gunPms.isVisible());
		assertEquals(0xff9c9c, ((BufferedImage) app.offImage).getRGB(240, 560 - 24) & 0xffffff);
	}

	@Test
	void keysFlyTheGunAndItStaysOnTheScreen() throws Exception {
		start(NOWHERE).startGame(true);
		// Each row lists four keys for one direction (arrow, digit, lower and upper letter) and
		// then its unit step; one frame moves 11 pixels, so UP takes (240, 300) to (240, 289).
		int[][] keys = { { Event.UP, '8', 'i', 'I', 0, -1 }, { Event.RIGHT, '6', 'l', 'L', 1, 0 },
				{ Event.DOWN, '2', 'm', 'M', 0, 1 }, { Event.LEFT, '4', 'j', 'J', -1, 0 } };
		for (int[] k : keys) {
			for (int i = 0; i < 4; i++) {
				app.gunPms.x = 240;
				app.gunPms.y = 300;
				host.key(k[i], true);
				host.frame();
				host.key(k[i], false);
				assertEquals(240 + 11 * k[4], app.gunPms.x, "key " + k[i]);
				assertEquals(300 + 11 * k[5], app.gunPms.y, "key " + k[i]);
			}
		}
		// 40 frames at 11 pixels is more than enough to reach the corner, and the gun stops 12
		// pixels in from the left and bottom edges: x 12, y 548.
		host.key(Event.LEFT, true);
		host.key(Event.DOWN, true);
		host.frames(40);
		assertEquals(12, app.gunPms.x);
		assertEquals(560 - 12, app.gunPms.y);
	}

	@Test
	void shotsDestroyEnemiesAndToughOnesTakeSeveralHits() throws Exception {
		start(NOWHERE).startGame(true);
		// The enemy stands straight above the gun at (240, 536), and zeroing movex and movey keeps
		// it there while the shots rise.
		DemodoriPMS d = (DemodoriPMS) host.enemyAt(AreaFlat.KIND_MS_DEMODORI, 240, 400);
		d.movex = d.movey = 0;
		host.key('z', true);
		host.frames(6);
		host.key('z', false);
		assertFalse(d.isEnabled() || d.isVisible());
		assertEquals(50, app.score);
		assertTrue(anyEnabled(app.hahenPms));

		host.frames(20);
		MemberPMS m = (MemberPMS) app.msm.getStartItem(AreaFlat.KIND_MS_MEMBER);
		// cntDefence is recorded on every frame that flgCol is set; the test expects exactly two
		// such frames, with 1 and then 0, before the member is disabled for 110 points.
		m.init(240, 200, 0, 0, 1);
		m.start();
		m.x = 240;
		m.Xspeed = 0;
		List<Integer> flashes = new ArrayList<>();
		host.key(' ', true);
		for (int i = 0; i < 30 && m.isEnabled(); i++) {
			host.frame();
			if (m.flgCol) flashes.add(m.cntDefence);
		}
		assertEquals(List.of(1, 0), flashes);
		assertFalse(m.isEnabled());
		assertEquals(50 + 110, app.score);
	}

	@Test
	void stageSendsEnemiesAndAreaRises() throws Exception {
		start(NOWHERE).startGame(false);
		host.frames(14);
		assertTrue(anyEnabled(app.driftPms));
		host.frames(50);
		assertEquals(2, app.stage.getArea());
		assertTrue(host.texts.contains(" 2 %"));
	}

	@Test
	void itemsPowerTheGunAndGiveAThousandWhenMaxed() throws Exception {
		start(NOWHERE).startGame(true);
		ItemPMS item = null;
		// The loop index is not passed on, so the six powers come from the item's own order; each
		// item is placed on the gun and taken in one frame.
		for (int kind = 0; kind < 6; kind++) {
			item = (ItemPMS) host.enemyAt(AreaFlat.KIND_MS_ITEM, app.gunPms.x, app.gunPms.y);
			host.frame();
		}
		assertEquals(3, app.gunPms.shotLevel);
		assertEquals(17, app.gunPms.speed);
		assertEquals(2, app.gunPms.suuHoming);
		assertEquals(0, app.score);

		// With every power at its maximum, the seventh item is kind 0; it gives 1000 points, stays
		// enabled and shows "1000".
		item = (ItemPMS) host.enemyAt(AreaFlat.KIND_MS_ITEM, app.gunPms.x, app.gunPms.y);
		assertEquals(0, item.kind);
		host.frame();
		assertEquals(1000, app.score);
		assertTrue(item.isEnabled());
		assertTrue(host.texts.contains("1000"));

		host.key('z', true);
		host.frame();
		// At shot level 3, one frame of firing fills seven sprites of the first shot group.
		assertEquals(7, Arrays.stream(app.gunPms.shotMs[0].lms).filter(Sprite::isEnabled).count());
	}

	@Test
	void homingMissilesTurnToTheNearestEnemy() throws Exception {
		start(NOWHERE).startGame(true);
		// homingUp() gives one homing missile; the enemy is held still, off to the side at (80,
		// 200), so only a turning missile can reach it.
		app.gunPms.homingUp();
		DemodoriPMS d = (DemodoriPMS) host.enemyAt(AreaFlat.KIND_MS_DEMODORI, 80, 200);
		d.movex = d.movey = 0;
		d.modeTime = 1000;
		host.frames(8);
		HomingPMS homing = app.gunPms.homingPms[0];
		assertTrue(homing.isEnabled());
		assertSame(d, homing.target);
		assertTrue(d.locked);
		for (int i = 0; i < 60 && d.isEnabled(); i++) host.frame();
		assertFalse(d.isEnabled());
		assertEquals(50, app.score);
	}

	@Test
	void aHitCostsALifeAndTheGunComesBackBlinking() throws Exception {
		start(NOWHERE).startGame(true);
		// The 150 frames let the area rise above zero, so the hit can be seen to step it back.
		host.frames(150);
		int area = app.stage.getArea();
		TamaPMS tama = (TamaPMS) app.msm.getStartItem(AreaFlat.KIND_MS_TAMA);
		tama.init(240, 470, app.gunPms.x, app.gunPms.y, 6);
		tama.start();
		// The bullet is aimed at the gun, and the loop stops as soon as a life is lost, within at
		// most 20 frames.
		for (int i = 0; i < 20 && app.left == 4; i++) host.frame();
		assertEquals(3, app.left);
		assertFalse(app.gunPms.isVisible());
		assertEquals(2, Arrays.stream(app.itemPms).filter(Sprite::isEnabled).count());
		assertTrue(anyEnabled(app.hahenPms));
		assertTrue(app.stage.getArea() < area);

		// After 30 frames the gun is back at x 240; over the next six frames its visibility must
		// take both values, which is the blinking.
		host.frames(30);
		assertEquals(240, app.gunPms.x);
		List<Boolean> shown = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			host.frame();
			shown.add(app.gunPms.isVisible());
		}
		assertTrue(shown.contains(true) && shown.contains(false));
		host.frames(50);
		assertTrue(app.gunPms.isVisible());
		assertTrue(host.texts.contains(" 3"));
	}

	@Test
	void pPausesAndEWhilePausedReturnsToTheTitle() throws Exception {
		start(NOWHERE).startGame(true);
		// While paused, frame() still reads the keyboard but updates nothing, so holding LEFT must
		// leave x unchanged.
		host.press('p');
		assertTrue(app.pause);
		int x = app.gunPms.x;
		host.key(Event.LEFT, true);
		host.frames(3);
		host.key(Event.LEFT, false);
		assertEquals(x, app.gunPms.x);
		assertTrue(host.texts.contains(" PAUSE"));
		host.press('p');
		assertFalse(app.pause);
		// 'e' is pressed while paused, which is the only state in which it returns to the title.
		host.press('p');
		host.press('e');
		assertEquals(AreaFlat.MODE_TITLE, app.mode);
	}

	@Test
	void soundAndMusicFollowTheGame() throws Exception {
		// bgm=1 starts the applet with sound on, and the three clips are loaded at construction.
		start(NOWHERE, "bgm", "1");
		assertNotNull(app.soundShot);
		assertNotNull(app.soundBaku);
		assertNotNull(app.soundRefr);
		host.startGame(true);
		host.key('z', true);
		host.frame();
		host.key('z', false);
		host.press('s');
		assertFalse(app.soundOn);
		host.press('s');
		assertTrue(app.soundOn);
		app.msm.StartItem(AreaFlat.KIND_MS_BOSS);
		app.left = -1;
		host.frame();
		// The order traced: title music, main music at the start, one shot, 's' stops the three
		// clips and opens the silent page, 's' again brings back main music, the boss brings boss
		// music, and left -1 makes frame() call endGame for game-over music.
		assertEquals(List.of("bgm /bgm/bgmTitle.html", "bgm /bgm/bgmMain.html", "play shot.au",
				"stop shot.au", "stop baku.au", "stop refr.au", "bgm /bgm/silent.html",
				"bgm /bgm/bgmMain.html", "bgm /bgm/bgmBoss.html", "bgm /bgm/bgmGameover.html"), host.log);
		host.close();
		// Without bgm, sound starts off, and 's' turns it on and then off again.
		start(NOWHERE).press('s');
		assertTrue(app.soundOn);
		host.press('s');
		assertFalse(app.soundOn);
	}

	@Test
	void destroyingTheBossCompletesTheMission() throws Exception {
		start(NOWHERE, "bgm", "1").startGame(false);
		// The stage index is moved to the last entry of SeqTable before the boss is started with
		// one point of defence, so held fire ends the fight within 60 frames.
		app.stage.ixSeqTab = Stage.SeqTable.length - 1;
		app.msm.StartItem(AreaFlat.KIND_MS_BOSS);
		BossPMS boss = (BossPMS) app.bossPms;
		boss.cntDefence = 1;
		host.key('z', true);
		for (int i = 0; i < 60 && app.mode == AreaFlat.MODE_GAME; i++) host.frame();
		assertEquals(10000, app.score);
		assertEquals(100, app.stage.getArea());
		assertEquals(AreaFlat.MODE_ENDING, app.mode);
		assertTrue(host.texts.contains("MISSION COMPLETE !!"));
		assertEquals("bgm /bgm/bgmEnding.html", host.log.get(host.log.size() - 1));
	}

	@Test
	void afterTheLastLifeGameOverThenTheTitle() throws Exception {
		start(NOWHERE).startGame(true);
		// With no lives left, one hit makes left -1, and frame() then calls endGame, which shows
		// GAME OVER; 60 more frames lead back to the title.
		app.left = 0;
		host.enemyAt(AreaFlat.KIND_MS_TAMA, app.gunPms.x, app.gunPms.y);
		host.frame();
		assertEquals(AreaFlat.MODE_ENDING, app.mode);
		assertTrue(host.texts.contains("GAME OVER"));
		host.frames(60);
		assertEquals(AreaFlat.MODE_TITLE, app.mode);
	}

	@Test
	void nameEntrySendsTheScoreAndShowsTheRank() throws Exception {
		List<String> queries = new ArrayList<>();
		// The handler records each query and answers rank 1, which the applet shows as "1st
		// prize!".
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/cgi/addScoreAF.cgi", ex -> {
			queries.add(ex.getRequestURI().getQuery());
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("1\n".getBytes());
			ex.close();
		});
		server.start();
		try {
			// The score parameter sets the minimum to 1000, so a score of 1500 leads to name entry
			// after the 61 frames of endGame.
			start("http://localhost:" + server.getAddress().getPort() + "/", "score", "1000").endGame(1500);
			TextField name = (TextField) app.getComponent(0);
			Button ok = (Button) app.getComponent(1);
			assertTrue(name.isVisible());
			// An empty name shows a message and sends nothing, so the query list stays empty.
			host.push(ok);
			host.frame();
			assertTrue(host.texts.contains("Please input your name."));
			assertTrue(queries.isEmpty());
			name.setText("ACE");
			host.push(ok);
			host.frame();
			assertTrue(host.texts.contains("You are the   1st prize!"));
			// The query carries the score, area 0, an empty lang and the typed name.
			assertEquals(List.of("mode=MODE_PASSWORD&score=1500&area=0&lang=&name=ACE"), queries);
			host.click();
			assertEquals(AreaFlat.MODE_TITLE, app.mode);
			assertFalse(name.isVisible());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void parametersSetStarsWaitScoreLangAndBgm() throws Exception {
		// Each parameter is read in init(); close() disposes this window before the second host
		// replaces the fields.
		start(NOWHERE, "star", "5", "wait", "30", "score", "700", "lang", "1", "bgm", "1");
		assertEquals(5, stars(app));
		assertEquals(30, app.WAIT_TIME);
		assertEquals(700, app.ending.MIN_SCORE);
		assertEquals(1, app.lang);
		assertTrue(app.soundOn);
		close();
		start(NOWHERE);
		// Without parameters: no stars, wait 50, minimum score -1, lang 0 and sound off.
		assertEquals(0, stars(app));
		assertEquals(50, app.WAIT_TIME);
		assertEquals(-1, app.ending.MIN_SCORE);
		assertEquals(0, app.lang);
		assertFalse(app.soundOn);
	}

	// the stars that the starfield draws, one point each
	static int stars(AreaFlat app) {
		// The image starts black, so each lit pixel counts as one star; two stars on the same
		// pixel would count as one.
		BufferedImage image = new BufferedImage(480, 560, BufferedImage.TYPE_INT_RGB);
		app.starM.Paint(image.getGraphics());
		int n = 0;
		for (int y = 0; y < 560; y++)
			for (int x = 0; x < 480; x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0) n++;
		return n;
	}
}
