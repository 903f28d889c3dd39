/*
 * Drives the monk applet through JUnit as a host would. open() runs before each test and hosts a
 * fresh applet in a frame, and close() stops it and disposes the frame. Controls are found by
 * their label text and clicked with synthetic events, so no real input or visible window is
 * needed. Animation is stepped by calling move() directly, and drawing is checked by copying
 * buffer into an RGB image and reading pixels.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Plays the host's part: the applet in a 400x400 frame, clicks sent to its own controls. */
public class monkTest {

	Frame frame;
	monk applet;

	@Before
	public void open() {
		frame = new Frame();
		applet = new monk();
		frame.add(applet);
		// Makes the frame and applet displayable without showing a window, so init() runs on a
		// component that has a peer.
		frame.addNotify();
		applet.setSize(400, 400);
		applet.init();
	}

	@After
	public void close() {
		// The applet is stopped before its frame is disposed.
		applet.stop();
		frame.dispose();
	}

	/**
	 * Expects every component to be a Button, Checkbox or Label; any other type fails the final
	 * cast with ClassCastException.
	 */
	static String label(Component c) {
		return c instanceof Button ? ((Button) c).getLabel()
				: c instanceof Checkbox ? ((Checkbox) c).getLabel() : ((Label) c).getText();
	}

	Component control(String label) {
		for (Component c : applet.getComponents())
			if (label.equals(label(c)))
				return c;
		// A missing or renamed label fails the test with that label in the message instead of a
		// null later on.
		throw new AssertionError("no control " + label);
	}

	void click(String label) {
		Component c = control(label);
		if (c instanceof Button) {
			c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
		} else {
			((Checkbox) c).setState(true);
			c.dispatchEvent(new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
		}
	}

	/** Steps the shot until it stops, as the animation thread would. */
	void runShot() {
		// The cap of 200 steps stops the loop if p never reaches 0, and the assertion below then
		// reports it.
		for (int t = 0; t < 200 && applet.p != 0; t++)
			applet.move();
		assertEquals("shot stopped", 0, applet.p);
		assertStill();
	}

	void assertStill() {
		for (int b = 0; b < applet.n; b++) {
			assertEquals(0, applet.dx[b]);
			assertEquals(0, applet.dy[b]);
		}
	}

	Color pixel(int x, int y) {
		// Drawing onto an opaque RGB copy makes getRGB return full alpha, so results compare equal
		// to Color constants.
		BufferedImage copy = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		copy.getGraphics().drawImage(applet.buffer, 0, 0, null);
		return new Color(copy.getRGB(x, y));
	}

	void assertLaunch(int dx, int dy) {
		click("start");
		assertEquals(dx, applet.dx[1]);
		assertEquals(dy, applet.dy[1]);
	}

	void assertAtRest() {
		assertEquals(333, applet.x[0]);
		assertEquals(153, applet.y[0]);
		assertEquals(0, applet.x[1]);
		assertEquals(381, applet.y[1]);
		assertStill();
	}

	@Test
	public void openShowsControlsBallsAndArrows() {
		String[] labels = { "set", "1", "2", "3", "speed", "low", "high", "start" };
		Component[] cs = applet.getComponents();
		assertEquals(labels.length, cs.length);
		for (int c = 0; c < labels.length; c++)
			assertEquals(labels[c], label(cs[c]));
		assertAtRest();
		applet.drawToBuffer();
		// off the centres, where the aim line and the arrows start
		assertEquals(Color.blue, pixel(applet.x[0] + 7, applet.y[0] + 3));
		assertEquals(Color.red, pixel(applet.x[1] + 7, applet.y[1] + 11));
	}

	@Test
	public void startAtLowSpeedAlongArrowTwoHits() {
		assertLaunch(24, -16);
		runShot();
		assertEquals(applet.x[0], applet.x[1]);
		assertEquals(applet.y[0], applet.y[1]);
	}

	@Test
	public void setDuringShotPutsBallsBackAtRest() throws Exception {
		click("start");
		applet.move();
		applet.move();
		click("set");
		assertEquals(0, applet.p);
		assertAtRest();
		// clicks while the animation thread is stepping the balls
		Throwable[] failure = new Throwable[1];
		// The array lets the lambda hand back any throwable, because a captured local must stay
		// effectively final.
		Thread animation = new Thread(() -> {
			try {
				while (!Thread.interrupted())
					applet.move();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		animation.start();
		for (int c = 0; c < 30; c++)
			click("set");
		animation.interrupt();
		animation.join();
		assertNull(failure[0]);
		assertAtRest();
	}

	@Test
	public void aimOneMarksArrowRedAndMissesToTheGround() {
		click("1");
		applet.drawToBuffer();
		// two thirds along arrow 1 (angle 0.8, length 90 from 7,388)
		assertEquals(Color.red, pixel(7 + (int) (60 * Math.cos(0.8)), 388 - (int) (60 * Math.sin(0.8))));
		assertLaunch(20, -21);
		runShot();
		assertFalse(applet.x[0] == applet.x[1] && applet.y[0] == applet.y[1]);
		assertTrue(Math.max(applet.y[0], applet.y[1]) >= 400 - 14);
	}

	@Test
	public void highSpeedLaunchesFaster() {
		click("high");
		assertLaunch(33, -22);
	}

	@Test
	public void hostStopEndsThreadAndStartMakesAFreshOne() throws Exception {
		applet.start();
		Thread first = applet.th;
		assertTrue(first.isAlive());
		applet.stop();
		assertNull(applet.th);
		// The 2000 ms limit makes a thread that never ends fail the assertion instead of hanging
		// the run.
		first.join(2000);
		assertFalse(first.isAlive());
		applet.start();
		assertNotSame(first, applet.th);
		assertTrue(applet.th.isAlive());
	}

	@Test
	public void moveBouncesOffWallAndCeilingAndLetsPartingBallsGo() {
		applet.p = 1;
		applet.x[0] = 200; applet.y[0] = 200; applet.dx[0] = 0; applet.dy[0] = 0;
		applet.x[1] = 380; applet.y[1] = 5; applet.dx[1] = 30; applet.dy[1] = -10;
		applet.move();
		assertEquals(386, applet.x[1]);
		assertEquals(-30, applet.dx[1]);
		// dy was -10, the pull made it -9; the bounce gives 9 less this tick's pull
		assertEquals(0, applet.y[1]);
		assertEquals(8, applet.dy[1]);

		applet.p = 0;
		applet.x[0] = 100; applet.y[0] = 100; applet.dx[0] = -2; applet.dy[0] = 0;
		applet.x[1] = 104; applet.y[1] = 100; applet.dx[1] = 2; applet.dy[1] = 0;
		applet.move();
		// Balls 4 apart moving away from each other just add their velocities: 100-2 is 98, 104+2
		// is 106, and dx[0] stays -2.
		assertEquals(98, applet.x[0]);
		assertEquals(106, applet.x[1]);
		assertEquals(-2, applet.dx[0]);
	}
}
