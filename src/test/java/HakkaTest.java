/*
 * Drives one shared sketch through its real scenes and checks screens, music, scoring, saving, the
 * sharing link, controls and collisions. A single sketch is started once and then paused, so each
 * test advances it only by calling frames(). Mouse events are queued and take effect on the next
 * drawn frame, which is why every press and release is followed by frames(1). Because every test
 * reuses the same sketch, JUnit runs the tests in name order, and test1Start still sees the state
 * that setup() left.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;
import processing.event.MouseEvent;

/** Runs the real sketch under a display, stepped frame by frame, and clicks it as the window would. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HakkaTest {

	/**
	 * Shared by every test; set up once in start() and never relaunched.
	 */
	static Hakka s;
	/**
	 * Save file inside the temporary sketch folder, so the tests never touch real save data.
	 */
	static File save;

	@BeforeClass
	public static void start() throws Exception {
		Path dir = Files.createTempDirectory("hakka");
		save = dir.resolve("data/Save/savedata.txt").toFile();
		s = new Hakka();
		// Pointing the sketch path at the temporary folder is what places the save file under it.
		PApplet.runSketch(new String[] { "Hakka", "--sketch-path=" + dir }, s);
		// Waiting for two frames means setup() has finished before the loop is paused.
		while (s.frameCount < 2)
			Thread.sleep(10);
		s.noLoop();
		// Gives any frame still in progress time to finish before the tests begin stepping.
		Thread.sleep(200);
	}

	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			int f = s.frameCount;
			s.redraw();
			// Each redraw request yields exactly one frame; the wait fails after about 5000 polls
			// of 1 ms each, roughly five seconds.
			for (int t = 0; s.frameCount == f; t++) {
				assertTrue("the sketch stopped drawing", t < 5000);
				Thread.sleep(1);
			}
		}
	}

	static void mouse(int action, int x, int y) {
		// The native event is null because the event is posted straight to the sketch's queue.
		s.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
	}

	static void click(int x, int y) throws Exception {
		mouse(MouseEvent.PRESS, x, y);
		frames(1);
		mouse(MouseEvent.RELEASE, x, y);
		frames(1);
	}

	/** Back on the title screen as setup() leaves it, with the given best score. */
	static void title(int best) {
		s.BestScore = best;
		// A fresh SceneManager resets the scene without restarting the sketch.
		s.SM = s.new SceneManager();
	}

	/** Title, then the character's row on the select screen: 1 at y 350, 2 at 200, 3 at 500. */
	static void play(int character) throws Exception {
		title(15);
		click(240, 50);
		// Index 0 is unused, so the character number indexes the array directly.
		click(240, new int[] { 0, 350, 200, 500 }[character]);
	}

	/** Ends the round on a pipe placed at the player, then lets the result window slide in. */
	static void die() throws Exception {
		Hakka.Enemy d = s.new Enemy();
		d.x = s.GM.player.x;
		d.y = 1000;
		s.GM.EnemyAdd(d);
		// Twenty-one frames cover both the hit and the result window's entrance.
		frames(21);
		assertTrue(s.GM.player.Death);
	}

	/** A looping track reads as stopped for a moment each time it rewinds: looks for half a second. */
	static boolean playing(int bgm) throws Exception {
		for (int i = 0; i < 50; i++) {
			if (s.music.BGM[bgm].isPlaying())
				return true;
			Thread.sleep(10);
		}
		return false;
	}

	/** Lines that the launcher stand-in has written to stubs/opened.txt. */
	static List<String> opened() throws Exception {
		Path opened = Paths.get("stubs/opened.txt");
		return opened.toFile().exists() ? Files.readAllLines(opened, StandardCharsets.UTF_8) : new ArrayList<String>();
	}

	@Test
	public void test1Start() throws Exception {
		// The other tests use 480x640 window coordinates, such as the centre x of 240 in every
		// click.
		assertEquals(480, s.width);
		assertEquals(640, s.height);
		assertTrue(s.SM.MainScene instanceof Hakka.Title);
		assertTrue(playing(s.BGMNUM_Title));
	}

	@Test
	public void test2TitleToSelect() throws Exception {
		title(0);
		mouse(MouseEvent.PRESS, 240, 350);
		frames(1);
		// The scene changes on the press; the release then finishes the move to Select within
		// three frames.
		assertTrue(s.SM.MainScene instanceof Hakka.Next);
		mouse(MouseEvent.RELEASE, 240, 350);
		frames(3);
		assertTrue(s.SM.MainScene instanceof Hakka.Select);
	}

	@Test
	public void test3Select() throws Exception {
		title(0);
		click(240, 50);
		// A click at y 200 leaves the Select screen in place; clicking y 350 then starts a game as
		// Hakka1.
		click(240, 200);
		frames(2);
		assertTrue(s.SM.MainScene instanceof Hakka.Select);
		click(240, 350);
		assertTrue(s.SM.MainScene instanceof Hakka.Game);
		assertEquals(Hakka.Hakka1.class, s.GM.player.getClass());
		assertTrue(playing(s.BGMNUM_Game));

		play(3);
		assertEquals(Hakka.Hakka3.class, s.GM.player.getClass());
	}

	@Test
	public void test4Round() throws Exception {
		play(1);
		// Pipes spawn on frames divisible by 120, so this syncs to a spawn frame and expects
		// exactly one new pipe in the next 120 frames.
		while (s.frameCount % 120 != 0)
			frames(1);
		int pipes = s.GM.enemy.size();
		frames(1);
		assertEquals(pipes + 1, s.GM.enemy.size());
		frames(119);
		assertEquals(pipes + 1, s.GM.enemy.size());

		play(1);
		// A pipe at x 0 is already behind the player, so it scores once and is marked over without
		// killing.
		Hakka.Enemy d = s.new Enemy();
		d.x = 0;
		s.GM.EnemyAdd(d);
		frames(3);
		assertEquals(1, s.GM.Score);
		assertTrue(d.over);
		assertFalse(s.GM.player.Death);

		// With r = 0.5, two updates move y from 400 to 399.
		Hakka.Enemy low = s.new Enemy();
		low.y = 400;
		low.r = 0.5f;
		low.Update();
		low.Update();
		assertEquals(399, low.y, 0);

		while (!s.GM.player.Death)
			frames(1);
		// With no input the player falls until it stops at the floor, 570 minus its radius.
		assertEquals(570 - s.GM.player.r, s.GM.player.y, 0);
		assertEquals(9, s.GM.effect);
	}

	@Test
	public void test5ResultWindow() throws Exception {
		play(3);
		s.GM.Score = 4;
		die();
		// y 288 restarts with the same character and a score of 0; y 388 returns to the title.
		click(240, 288);
		assertEquals(Hakka.Hakka3.class, s.GM.player.getClass());
		assertFalse(s.GM.player.Death);
		assertEquals(0, s.GM.Score);

		die();
		click(240, 388);
		frames(1);
		assertTrue(s.SM.MainScene instanceof Hakka.Title);
	}

	@Test
	public void test6BestScore() throws Exception {
		save.delete();
		play(1);
		s.BestScore = 0;
		s.GM.Score = 7;
		die();
		assertEquals(7, s.BestScore);
		click(240, 288);
		s.GM.Score = 2;
		die();
		s.BestScore = 0;
		// The score of 2 is lower than 7, so the saved best stays 7 after reloading.
		s.load();
		assertEquals(7, s.BestScore);

		String[] lines;
		do { // a first line of 0 leaves nothing for the check to compare
			s.Save();
			lines = PApplet.loadStrings(save);
		} while (lines[0].equals("0"));
		// Moving the second line away from its expected value makes load() reject the file and set
		// the best score to 0.
		lines[1] = String.valueOf(Integer.parseInt(lines[0]) + 20);
		PApplet.saveStrings(save, lines);
		s.load();
		assertEquals(0, s.BestScore);
		save.delete();
	}

	@Test
	public void test7Tweet() throws Exception {
		List<String> before = opened();
		play(3);
		s.GM.Score = 6;
		die();
		click(240, 488);
		// Polls for up to about five seconds for a new line in the file.
		for (int i = 0; i < 100 && opened().size() == before.size(); i++)
			Thread.sleep(50);
		List<String> after = opened();
		assertEquals(before.size() + 1, after.size());
		assertTrue(after.get(before.size()).contains("ハッカドール3号を使って6点"));
		// The sketch keeps drawing frames and stays in the Game scene after the share button is
		// clicked.
		int f = s.frameCount;
		frames(2);
		assertEquals(f + 2, s.frameCount);
		assertTrue(s.SM.MainScene instanceof Hakka.Game);
	}

	@Test
	public void test8Controls() throws Exception {
		play(1);
		frames(1);
		// Hakka1 pins g at −0.5 while idle, jumps to 9 on a press and drops by 0.5 each frame.
		assertEquals(-0.5f, s.GM.player.g, 0);
		mouse(MouseEvent.PRESS, 240, 350);
		frames(1);
		assertEquals(9, s.GM.player.g, 0);
		frames(1);
		assertEquals(8.5f, s.GM.player.g, 0);
		mouse(MouseEvent.RELEASE, 240, 350);
		frames(1);

		play(2);
		// Hakka2 reaches g = 2.5 after three held frames and loses 0.15 in the first frame after
		// release.
		mouse(MouseEvent.PRESS, 240, 350);
		frames(3);
		assertEquals(2.5f, s.GM.player.g, 0);
		mouse(MouseEvent.RELEASE, 240, 350);
		frames(1);
		assertEquals(2.35f, s.GM.player.g, 1e-5);

		play(3);
		Hakka.Hakka3 p = (Hakka.Hakka3) s.GM.player;
		// Hakka3 drops m from 2 to −0.4 in one pressed frame and then copies it into g.
		p.m = 2;
		mouse(MouseEvent.PRESS, 240, 350);
		frames(1);
		assertEquals(-0.1f - 0.3f, p.m, 1e-5);
		assertEquals(p.m, p.g, 0);
		mouse(MouseEvent.RELEASE, 240, 350);
		frames(1);
	}

	@Test
	public void test9FallBoundsAndHit() {
		Hakka.Player p = s.new Player();
		// g is clamped at −30, and this single step takes y to 130.
		p.g = -100;
		p.Update();
		assertEquals(-30, p.g, 0);
		assertEquals(130, p.y, 0);
		p.g = 500;
		p.Update();
		// A large upward g stops the player at y = −r, which is not counted as death.
		assertEquals(-p.r, p.y, 0);
		assertFalse(p.Death);
		p.g = -30;
		for (int i = 0; i < 30; i++)
			p.Update();
		assertEquals(570 - p.r, p.y, 0);
		assertTrue(p.Death);

		s.GM.ReSet(1);
		s.GM.effect = 0;
		Hakka.Player q = s.GM.player;
		Hakka.Enemy d = s.new Enemy();
		s.GM.EnemyAdd(d);
		// The pipe overlaps the player's left edge by one pixel and spans exactly its height, and
		// that alone does not count as a hit.
		d.x = q.x - q.r - d.w + 1;
		d.y = q.y - q.r;
		d.h = 2 * q.r;
		s.GM.Hit();
		assertFalse(q.Death);
		// Moving the pipe one pixel down and one to the left removes the horizontal overlap, so
		// there is still no hit.
		d.y += 1;
		d.x -= 1;
		s.GM.Hit();
		assertFalse(q.Death);
		// Restoring the one-pixel overlap while the pipe is shifted down kills the player and sets
		// effect to 10.
		d.x += 1;
		s.GM.Hit();
		assertTrue(q.Death);
		assertEquals(10, s.GM.effect);
		q.Death = false;
		d.y -= 2;
		s.GM.Hit();
		assertTrue(q.Death);
	}
}
