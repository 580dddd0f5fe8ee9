import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NewFrameTest
{
	NewFrame f;

	// starts the lesson as the loader does, with the user's number, and returns the frame that Mtesting3 made
	void start(String usr) throws Exception
	{
		System.setProperty("usr", usr);
		Mtesting3.main(new String[0]);
		EventQueue.invokeAndWait(() -> {});
		Frame[] frames=Frame.getFrames();
		f=(NewFrame)frames[frames.length-1];
	}

	@AfterEach
	void close()
	{
		f.dispose();
	}

	static void click(JComponent label)
	{
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	static boolean shown(JComponent c)
	{
		return c.getWidth()>0&&c.getX()>=0;
	}

	@Test
	void startShowsTheMainScreen() throws Exception
	{
		start("1");
		assertTrue(f.isVisible());
		assertEquals("ADDITION OF ONE-DIGIT NUMBERS", f.infoLabel1.getText());
		assertEquals("WITH RESULT UP TO 18", f.infoLabel2.getText());
		assertTrue(shown(f.infoLabel1)&&shown(f.infoLabel2));
		for(JComponent b : new JComponent[] {f.playb, f.exitb, f.historyb, f.newhistoryb})
			assertTrue(shown(b)&&b.isEnabled());
		assertEquals("HISTORY", f.historyb.getText());
		assertEquals("CLEAR HISTORY", f.newhistoryb.getText());
	}
}
