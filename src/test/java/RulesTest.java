/*
 * Checks the rules under the jobs one at a time: name checking and the server's answers in
 * ScoreList, a failed send, when the ending leads to name entry, the stage table and its step
 * back, enemy bullets and lasers, the choice of homing target, the power-up limits, item bounces
 * and the blinking gun. Most tests build a Host on a localhost:1 codebase; checkName needs only a
 * bare AreaFlat and ScoreList, and the rank test runs a local HttpServer that gives one queued
 * answer per request.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.TextField;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The rules and error paths that the jobs rest on.
class RulesTest {
	Host host;
	AreaFlat app;

	void start(String codeBase, String... params) throws Exception {
		host = new Host(codeBase, params);
		app = host.app;
	}

	@AfterEach
	void close() {
		if (host != null) host.close();
	}

	@Test
	void checkNameRefusesEmptyLongAndOtherCharacters() {
		// No host is needed, because checkName reads only app.lang.
		AreaFlat app = new AreaFlat();
		ScoreList sl = new ScoreList(app);
		for (int lang = 0; lang < 2; lang++) {
			app.lang = lang;
			// The codes: -4 for blanks only, -1 for 13 letters, -2 for an underscore, and 2 for a
			// name of letters, digits, blanks and a hyphen, in both languages.
			assertEquals(-4, sl.checkName("   "));
			assertEquals(-1, sl.checkName("abcdefghijklm"));
			assertEquals(-2, sl.checkName("ab_c"));
			assertEquals(2, sl.checkName(" Ab 9-z "));
		}
		// After the loop lang is 1, where this character is refused; with lang 0 it is taken.
		assertEquals(-2, sl.checkName("\u30a2"));
		app.lang = 0;
		assertEquals(2, sl.checkName("\u30a2"));
		assertEquals("Please input your name.", sl.getMessage2(-4));
		assertEquals("Make it less than 12 characters.", sl.getMessage2(-1));
		assertEquals("a-z or A-Z or 0-9 or blank or hyphen.", sl.getMessage2(-2));
	}

	@Test
	void addScoreReadsTheRankThatTheServerAnswers() throws Exception {
		// The answers are used in order: 301 reads as no prize, 0 as not the best score, -1 as a
		// time out that errorTrans reports, and 12 as a rank, padded to "  12th".
		Deque<String> answers = new ArrayDeque<>(List.of("301", "0", "-1", "12"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/cgi/addScoreAF.cgi", ex -> {
			byte[] body = (answers.poll() + "\n").getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			start("http://localhost:" + server.getAddress().getPort() + "/");
			ScoreList sl = app.sl;
			assertEquals("Sorry, You didn't win a prize.", sl.getMessage1(sl.AddScore(10, "A", 0)));
			assertEquals("Sorry, It isn't your best score.", sl.getMessage1(sl.AddScore(10, "A", 0)));
			int timeout = sl.AddScore(10, "A", 0);
			assertEquals("It's time out.", sl.getMessage1(timeout));
			assertTrue(sl.errorTrans(timeout));
			int ok = sl.AddScore(10, "A", 0);
			assertEquals("You are the  12th prize!", sl.getMessage1(ok));
			assertFalse(sl.errorTrans(ok));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aFailedSendSaysSoAndEnablesTheButtonsAgain() throws Exception {
		// Nothing answers on port 1, so the send fails, both buttons are enabled again, a click
		// does not leave the ending, and the second button returns to the title.
		start("http://localhost:1/", "score", "1000");
		host.endGame(1000);
		TextField name = (TextField) app.getComponent(0);
		Button ok = (Button) app.getComponent(1);
		name.setText("ACE");
		host.push(ok);
		host.frame();
		assertTrue(host.texts.contains("Data transmitting error"));
		assertTrue(ok.isEnabled());
		assertTrue(app.getComponent(2).isEnabled());
		host.click();
		assertEquals(AreaFlat.MODE_ENDING, app.mode);
		host.push((Button) app.getComponent(2));
		assertEquals(AreaFlat.MODE_TITLE, app.mode);
	}

	@Test
	void theEndingGoesToNameEntryOnlyForEnoughScoreOrTheWholeArea() throws Exception {
		start("http://localhost:1/", "score", "1000");
		// 999 is below the minimum of 1000, so the ending goes straight to the title; a completed
		// area leads to name entry even with a score of 0.
		host.endGame(999);
		assertEquals(AreaFlat.MODE_TITLE, app.mode);
		host.startGame(true);
		app.stage.completeArea();
		app.endGame();
		host.frames(60);
		assertEquals(AreaFlat.MODE_ENDING, app.mode);
		assertTrue(app.getComponent(0).isVisible());
	}

	@Test
	void theStageStartsTheTableInOrderAndLoops() throws Exception {
		start("http://localhost:1/");
		List<Integer> started = new ArrayList<>();
		// The replaced manager only records each kind, so the stage can run through its whole
		// table without enemies.
		app.msm = new MSManager(app) {
			public void StartItem(int kind) {
				started.add(kind);
			}
		};
		app.stage.init();
		int frames = 0;
		int area = 0;
		// The area must never fall while the table runs to its end entry, which must start the
		// boss once and last, after more than 2000 frames.
		while (Stage.SeqTable[app.stage.ixSeqTab] != Stage.KIND_SEQ_END) {
			app.stage.update();
			frames++;
			assertTrue(app.stage.getArea() >= area);
			area = app.stage.getArea();
		}
		assertEquals(List.of(116, 116, 116, 204, 116, 116, 116, 118, 204), started.subList(0, 9));
		assertEquals(AreaFlat.KIND_MS_BOSS, started.get(started.size() - 1));
		assertEquals(1, started.stream().filter(k -> k == AreaFlat.KIND_MS_BOSS).count());
		assertTrue(frames > 2000);
		// The table alone leaves the area between 90 and 100; completeArea and one update bring it
		// to 100.
		assertTrue(area > 90 && area < 100);
		app.stage.completeArea();
		app.stage.update();
		assertEquals(100, app.stage.getArea());
	}

	@Test
	void backAndStopStepsBackAtMostAHundredFrames() throws Exception {
		start("http://localhost:1/");
		app.stage.init();
		for (int i = 0; i < 50; i++) app.stage.update();
		int wait = app.stage.cntSeqWait;
		// After 50 frames, backAndStop adds 50 to the wait, which is all the frames so far; after
		// 450 frames it adds only 100 and the area falls by 4.
		app.stage.backAndStop();
		assertEquals(wait + 50, app.stage.cntSeqWait);
		assertEquals(0, app.stage.getArea());
		for (int i = 0; i < 400; i++) app.stage.update();
		int area = app.stage.getArea();
		wait = app.stage.cntSeqWait;
		app.stage.backAndStop();
		assertEquals(wait + 100, app.stage.cntSeqWait);
		assertEquals(area - 4, app.stage.getArea());
	}

	@Test
	void enemyBulletsHeadForTheGunWithinTheStageLimit() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		EnemyPMS.shoot(app, 440, 100);
		// With the starting limit no bullet comes out; with a limit of 16 the bullet from (440,
		// 100) heads down and left toward the gun at (240, 536).
		assertEquals(0, app.cntTama);
		app.nowMaxTama = 16;
		EnemyPMS.shoot(app, 440, 100);
		TamaPMS tama = (TamaPMS) app.tamaPms[0];
		assertTrue(tama.isEnabled());
		assertEquals(-2, tama.Xspeed);
		assertEquals(5, tama.Yspeed);
		// A hidden gun draws no bullet.
		app.gunPms.visible = false;
		EnemyPMS.shoot(app, 440, 100);
		assertFalse(app.tamaPms[1].isEnabled());
	}

	@Test
	void aLaserHitsTheGunInItsBeamOnly() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		LaserPMS laser = EnemyPMS.shootLaser(app, 100, 200, 50, 24, 300, Math.PI / 2);
		// The asserts place the beam along +x from 50 past its origin: a point 200 further and 5
		// below its axis is hit, one 40 below is not, and neither is one straight below the
		// origin.
		laser.nx = 24;
		laser.ny = 300;
		laser.setAngleAndPos(100, 200, Math.PI / 2);
		app.gunPms.x = 100 + 50 + 200;
		app.gunPms.y = 205;
		assertTrue(laser.AtariHantei(app.gunPms));
		app.gunPms.x = 100;
		app.gunPms.y = 200 + 50 + 200;
		assertFalse(laser.AtariHantei(app.gunPms));
		app.gunPms.x = 100 + 50 + 200;
		app.gunPms.y = 240;
		assertFalse(laser.AtariHantei(app.gunPms));
	}

	@Test
	void homingPrefersAnEnemyNotYetLocked() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		EnemyPMS near = (EnemyPMS) host.enemyAt(AreaFlat.KIND_MS_DRIFT, 200, 300);
		EnemyPMS far = (EnemyPMS) host.enemyAt(AreaFlat.KIND_MS_DRIFT, 100, 100);
		// From (200, 310) the near enemy is 10 away, yet an unlocked enemy wins; when both are
		// locked the nearer wins, and a stopped enemy is not chosen.
		near.locked = true;
		assertSame(far, app.msm.nearEnemy(200, 310));
		far.locked = true;
		assertSame(near, app.msm.nearEnemy(200, 310));
		near.stop();
		assertSame(far, app.msm.nearEnemy(200, 310));
	}

	@Test
	void speedAndHomingStopAtTheirMaximum() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		// The limits: two speed steps up to 17 and four homing missiles; a power past its maximum
		// returns 1000 points instead.
		for (int i = 0; i < 2; i++) assertEquals(0, app.gunPms.speedUp());
		assertEquals(1000, app.gunPms.speedUp());
		assertEquals(17, app.gunPms.speed);
		for (int i = 0; i < 4; i++) assertEquals(0, app.gunPms.homingUp());
		assertEquals(1000, app.gunPms.homingUp());
		assertEquals(4, app.gunPms.suuHoming);
	}

	@Test
	void anItemBouncesOffTheEdgesAndIsGoneAfterSix() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		ItemPMS item = (ItemPMS) host.enemyAt(AreaFlat.KIND_MS_ITEM, 10, 10);
		// Within four updates the item reaches the left edge and comes back at +6; with cntBound
		// at 1 and the item past the edge, the next update disables it.
		item.Xspeed = -6;
		item.Yspeed = 0;
		for (int i = 0; i < 4; i++) app.msm.update();
		assertEquals(6, item.Xspeed);
		item.cntBound = 1;
		item.x = -1;
		app.msm.update();
		assertFalse(item.isEnabled());
	}

	@Test
	void theGunCannotBeHitWhileItBlinks() throws Exception {
		start("http://localhost:1/");
		host.startGame(true);
		// The first bullet costs a life; 40 frames later the same bullet is put back on the gun
		// while cntFukkatsu is still counting, and no life is lost.
		TamaPMS tama = (TamaPMS) host.enemyAt(AreaFlat.KIND_MS_TAMA, app.gunPms.x, app.gunPms.y);
		host.frame();
		assertEquals(3, app.left);
		host.frames(40);
		tama.x = app.gunPms.x;
		tama.y = app.gunPms.y;
		host.frame();
		assertTrue(app.gunPms.cntFukkatsu > 0);
		assertEquals(3, app.left);
	}
}
