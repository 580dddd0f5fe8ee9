/*
 * Drives the NewFrame addition lesson through Mtesting3.main the way a user would, then checks
 * what its labels, icons, buttons and history file show. Each test starts its own frame with a
 * separate usr number, so each one reads and writes its own history file. Swing work runs on the
 * event thread through invokeAndWait, and waitFor polls for steps that finish later. The frame is
 * disposed after each test. The exit test reruns this class as a child JVM, whose main opens the
 * frame and leaves it, and then reads the EnLoader log for the six values.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NewFrameTest
{
	NewFrame f;

	// starts the lesson as the loader does, with the user's number, and keeps the frame that Mtesting3 made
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
		if(f!=null) f.dispose();
	}

	static void edt(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
	}

	static void click(JComponent label) throws Exception
	{
		edt(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	static boolean shown(JComponent c)
	{
		return c.getWidth()>0&&c.getX()>=0;
	}

	static void waitFor(BooleanSupplier condition) throws Exception
	{
		for(int i=0;i<200&&!condition.getAsBoolean();i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * If APPDATA is unset, the null parent makes this path relative to the working folder.
	 */
	static File history(String usr)
	{
		return new File(System.getenv("APPDATA"), "FirstMaths/Files/MData3/history"+usr+".txt");
	}

	static void writeHistory(String usr, String text) throws Exception
	{
		history(usr).getParentFile().mkdirs();
		Files.writeString(history(usr).toPath(), text);
	}

	void play() throws Exception
	{
		edt(() -> {f.playb.doClick();f.gob.doClick();});
	}

	void answer(int n) throws Exception
	{
		click(f.textbuttonLabel[n]);
	}

	// answers the first `right` exercises right, the others wrong
	void answerWith(int right) throws Exception
	{
		for(int i=1;i<17;i++) answer(i<=right?f.theRezult[i]:f.theRezult[i]-1);
	}

	// a click on the help's arrow, then the text of the step
	void step(int line, String text) throws Exception
	{
		edt(() -> f.go1b.doClick());
		waitFor(() -> text.equals(f.texthelpLabel[line].getText()));
	}

	// after END with no answers, opens the help of exercise i, made n1 + n2
	void help(int i, int n1, int n2) throws Exception
	{
		f.number[i][1]=n1;
		f.number[i][2]=n2;
		f.theRezult[i]=n1+n2;
		click(f.textnumberLabel[i][3]);
		assertTrue(shown(f.baseLabel)&&shown(f.go1b)&&f.go1b.isEnabled());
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

	@Test
	void playShowsInstructionsThenSixteenExercises() throws Exception
	{
		start("2");
		edt(() -> f.playb.doClick());
		for(int i=1;i<21;i++)
			assertTrue(shown(f.textbuttonLabel[i])&&f.textbuttonLabel[i].getText().equals(""+i));
		for(int i=1;i<10;i++)
			assertTrue(shown(f.lineLabel[i])&&!f.lineLabel[i].getText().isEmpty());
		assertTrue(shown(f.gob)&&f.gob.isEnabled());
		edt(() -> f.exithelpb.doClick());
		assertFalse(shown(f.lineLabel[1])||shown(f.gob));
		edt(() -> f.instructions1b.doClick());
		assertTrue(shown(f.lineLabel[9])&&shown(f.gob));
		edt(() -> f.gob.doClick());
		assertFalse(shown(f.lineLabel[1]));
		for(int i=1;i<17;i++)
			for(int j=1;j<3;j++)
				assertTrue(shown(f.textnumberLabel[i][j])&&f.textnumberLabel[i][j].getText().equals(""+f.number[i][j]));
		assertSame(f.IconG, f.answerLabel[1][1].getIcon());
	}

	@Test
	void exercisesKeepTheRulesOfTheChoice() throws Exception
	{
		start("2");
		edt(() -> f.playb.doClick());
		Set<Integer> pairs=new HashSet<>();
		int[] levels=new int[4];
		for(int i=1;i<17;i++)
		{
			int n1=f.number[i][1], n2=f.number[i][2];
			// Each pair must be new, use the digits 1 to 9, and sum to at least 6. The counts per
			// level must not pass 5, 8 and 7.
			assertTrue(n1>=1&&n1<=9&&n2>=1&&n2<=9&&n1+n2>=6&&f.theRezult[i]==n1+n2);
			assertTrue(pairs.add(10*n1+n2));
			levels[f.difficculty[i]]++;
		}
		assertTrue(levels[1]<=5&&levels[2]<=8&&levels[3]<=7);

		f.allexercises=0;
		Arrays.fill(f.oflevel, 0);
		// 2 + 3 = 5 is below 6, so it is refused.
		f.findacceptchoice(2, 3);
		assertFalse(f.acceptchoice);
		int[][] levelOf={{4, 9, 3}, {8, 6, 2}, {9, 6, 3}, {8, 8, 2}, {5, 5, 2}, {4, 2, 1}};
		for(int[] c : levelOf)
		{
			f.findacceptchoice(c[0], c[1]);
			assertTrue(f.acceptchoice);
			assertEquals(c[2], f.difficculty[f.allexercises]);
		}
		// 4 + 2 was accepted just above, so it is refused as a duplicate.
		f.findacceptchoice(4, 2);
		assertFalse(f.acceptchoice);

		f.allexercises=0;
		Arrays.fill(f.oflevel, 0);
		// k%81/9+1 and k%9+1 walk all 81 pairs twice. The choice still stops at 20 exercises,
		// split 5, 8 and 7 by level.
		for(int k=0;k<162;k++) f.findacceptchoice(k%81/9+1, k%9+1);
		assertEquals(20, f.allexercises);
		assertArrayEquals(new int[] {0, 5, 8, 7}, f.oflevel);
	}

	@Test
	void numberButtonsAnswerAndAClickCorrects() throws Exception
	{
		start("3");
		play();
		answer(7);
		assertEquals("7", f.textnumberLabel[1][3].getText());
		assertSame(f.IconO, f.answerLabel[1][1].getIcon());
		assertSame(f.IconG, f.answerLabel[2][1].getIcon());
		answer(12);
		click(f.textnumberLabel[1][3]);
		assertEquals("", f.textnumberLabel[1][3].getText());
		assertSame(f.IconG, f.answerLabel[1][1].getIcon());
		assertSame(f.IconO, f.answerLabel[3][1].getIcon());
		answer(5);
		assertEquals("5", f.textnumberLabel[1][3].getText());
		assertEquals("12", f.textnumberLabel[2][3].getText());
		assertSame(f.IconG, f.answerLabel[3][1].getIcon());
	}

	@Test
	void instructionsDuringTheTest() throws Exception
	{
		start("4");
		play();
		edt(() -> f.instructions1b.doClick());
		assertTrue(f.lineLabel[1].getText().startsWith("If you want to correct an answer"));
		assertTrue(f.lineLabel[2].getText().startsWith("When you finished all the exercises"));
		assertTrue(shown(f.lineLabel[2])&&shown(f.exithelpb));
		for(JComponent b : new JComponent[] {f.theendb, f.homeb, f.exitb, f.playb, f.instructions1b})
			assertFalse(b.isEnabled());
		edt(() -> f.exithelpb.doClick());
		assertFalse(shown(f.lineLabel[1]));
		assertTrue(f.theendb.isEnabled()&&f.homeb.isEnabled()&&f.exitb.isEnabled());
	}

	@Test
	void endCountsShowsTheWrongAnswersAndAddsToTheHistory() throws Exception
	{
		writeHistory("5", "01-02-2025,9,75\n");
		start("5");
		play();
		// Moving the start back 125000 ms makes the test about 125 s long, or 126 s if a second
		// passes. That shows as 2 minutes and 5 or 6 seconds and is stored as 125 or 126.
		f.time1-=125000;
		answerWith(14);
		// Clearing exercise 16 leaves it unanswered. It is counted wrong like exercise 15, and
		// both show their correct result in column 4.
		click(f.textnumberLabel[16][3]);
		edt(() -> f.theendb.doClick());
		assertEquals("You have 14 correct answers in 16 exercises", f.lineLabel[1].getText());
		assertTrue(f.lineLabel[2].getText().matches("time you needed 2 minutes and [56] seconds"));
		assertTrue(shown(f.starLabel[1])&&!shown(f.starLabel[2]));
		for(int i=1;i<17;i++)
		{
			assertEquals(i>14, f.answerLabel[i][1].getIcon()==f.IconR);
			assertEquals(i>14, shown(f.textnumberLabel[i][4]));
		}
		assertEquals(""+f.theRezult[15], f.textnumberLabel[15][4].getText());
		assertEquals(""+f.theRezult[16], f.textnumberLabel[16][4].getText());
		List<String> lines=Files.readAllLines(history("5").toPath());
		assertEquals(2, lines.size());
		assertEquals("01-02-2025,9,75", lines.get(0));
		assertTrue(lines.get(1).matches(new SimpleDateFormat("dd-MM-yyyy").format(new Date())+",14,12[56]"));

		// a history that cannot be written to still lets END show the result
		f.dispose();
		// A folder at the history file's path makes the append fail.
		history("15").mkdirs();
		start("15");
		play();
		answerWith(14);
		edt(() -> f.theendb.doClick());
		assertEquals("You have 14 correct answers in 16 exercises", f.lineLabel[1].getText());
	}

	@Test
	void starsAboveTenAndAboveFourteen() throws Exception
	{
		// Pairs of correct answers and stars: 10 gives none, 11 gives one and 15 gives two.
		for(int[] c : new int[][] {{10, 0}, {11, 1}, {15, 2}})
		{
			start("7");
			play();
			answerWith(c[0]);
			edt(() -> f.theendb.doClick());
			assertEquals("You have "+c[0]+" correct answers in 16 exercises", f.lineLabel[1].getText());
			assertEquals(c[1]>0, shown(f.starLabel[1]));
			assertEquals(c[1]>1, shown(f.starLabel[2]));
			f.dispose();
		}
	}

	@Test
	void helpForAWrongAnswerUpToTen() throws Exception
	{
		start("6");
		play();
		edt(() -> f.theendb.doClick());
		answer(5);
		help(1, 3, 5);
		assertTrue(shown(f.numberlineLabel));
		step(1, "3 + 5 =              (The result is < or  =  10) ");
		step(3, "5 + 3 = ");
		assertEquals("It is better to do the addition", f.texthelpLabel[2].getText());
		step(4, "We go to 5");
		step(5, "and then we move on 3 steps ahead");
		step(6, "The number we reach is the answer.");
		waitFor(() -> !f.go1b.isEnabled());
		edt(() -> f.exithelpb.doClick());
		assertFalse(shown(f.baseLabel)||shown(f.texthelpLabel[4])||shown(f.numberlineLabel));
	}

	@Test
	void helpOverTenMakesTenAndPutsTheLargerFirst() throws Exception
	{
		start("6");
		play();
		edt(() -> f.theendb.doClick());
		help(1, 7, 5);
		assertFalse(shown(f.numberlineLabel));
		step(1, "7 + 5 =                 The result is > than 10 ");
		step(4, "We find which number we need to add to 7 to become10 ");
		step(5, "It is  3");
		step(6, "We separate 5 in 3 + 2");
		step(8, "7 + 5 = 7 + 3 + 2");
		step(8, "7 + 5 = 7 + 3 + 2 = 10 + 2");
		waitFor(() -> !f.go1b.isEnabled());
		assertEquals("", f.texthelpLabel[2].getText());

		edt(() -> f.exithelpb.doClick());
		help(2, 6, 8);
		step(1, "6 + 8 =                 The result is > than 10 ");
		step(3, "8 + 6 = ");
		assertEquals("It is better to do the addition:", f.texthelpLabel[2].getText());
	}

	@Test
	void historyShowsTheLastTenAndScrollsByOne() throws Exception
	{
		String text="";
		// Twelve tests lasting 10·i seconds. The table shows the last ten, so row 1 is test 3 (30
		// s) and row 10 is test 12 (120 s, 2 m. and 0 s.).
		for(int i=1;i<13;i++) text=text+String.format("%02d-01-2026,%d,%d\n", i, i, 10*i);
		writeHistory("10", text);
		start("10");
		edt(() -> f.historyb.doClick());
		assertTrue(shown(f.texthistoryLabel[10][3]));
		assertEquals("03-01-2026", f.texthistoryLabel[1][1].getText());
		assertEquals("3", f.texthistoryLabel[1][2].getText());
		assertEquals("30 s.", f.texthistoryLabel[1][3].getText());
		assertEquals("2  m. and 0 s.", f.texthistoryLabel[10][3].getText());
		assertTrue(shown(f.uparrowLabel)&&!f.uparrowLabel.isEnabled()&&f.downarrowLabel.isEnabled());
		// Down scrolls to 02, then 01, where down is disabled and a third click stays on 01. Up
		// then climbs back to 03, where up is disabled.
		String[] firsts={"02", "01", "01", "02", "03", "03"};
		JComponent[] arrows={f.downarrowLabel, f.downarrowLabel, f.downarrowLabel, f.uparrowLabel, f.uparrowLabel, f.uparrowLabel};
		for(int k=0;k<6;k++)
		{
			click(arrows[k]);
			assertEquals(firsts[k]+"-01-2026", f.texthistoryLabel[1][1].getText());
			assertEquals(!firsts[k].equals("01"), f.downarrowLabel.isEnabled());
			assertEquals(!firsts[k].equals("03"), f.uparrowLabel.isEnabled());
		}

		// a history of a thousand tests and more is read whole
		text="";
		// The last line has i=1000, so 1000 s shows as 16 m. and 40 s. in row 10.
		for(int i=1;i<1001;i++) text=text+"01-01-2026,"+i%17+","+i+"\n";
		writeHistory("10", text);
		edt(() -> f.historyb.doClick());
		assertEquals("16  m. and 40 s.", f.texthistoryLabel[10][3].getText());
	}

	@Test
	void aMissingHistoryIsCreatedEmpty() throws Exception
	{
		history("11").delete();
		start("11");
		edt(() -> f.historyb.doClick());
		assertEquals(0, history("11").length());
		assertTrue(history("11").exists());
		assertFalse(shown(f.texthistoryLabel[1][1])||shown(f.uparrowLabel));
	}

	@Test
	void clearHistoryEmptiesTheFileAndTheTable() throws Exception
	{
		writeHistory("13", "05-05-2025,12,40\n");
		start("13");
		edt(() -> f.historyb.doClick());
		assertEquals("05-05-2025", f.texthistoryLabel[1][1].getText());
		assertTrue(shown(f.texthistoryLabel[1][1]));
		edt(() -> f.newhistoryb.doClick());
		assertEquals(0, history("13").length());
		assertFalse(shown(f.texthistoryLabel[1][1])||shown(f.explainLabel[1]));
	}

	@Test
	void homeLeavesTheTestAndPlayStartsANewOne() throws Exception
	{
		start("14");
		play();
		edt(() -> f.homeb.doClick());
		assertTrue(shown(f.infoLabel1)&&f.playb.isEnabled());
		assertFalse(shown(f.textnumberLabel[1][1])||shown(f.homeb)||shown(f.theendb));
		edt(() -> f.playb.doClick());
		assertTrue(shown(f.lineLabel[9])&&shown(f.gob));
		// One event-thread task runs a full round, from the exercises through END, help, HOME and
		// PLAY. The new test must then skip the instructions and start on exercise 1.
		edt(() -> {f.gob.doClick();f.theendb.doClick();f.exithelpb.doClick();f.homeb.doClick();f.playb.doClick();});
		assertFalse(shown(f.lineLabel[1])||shown(f.gob));
		assertTrue(shown(f.textnumberLabel[1][1]));
		assertSame(f.IconG, f.answerLabel[1][1].getIcon());
		assertSame(f.IconO, f.answerLabel[2][1].getIcon());
	}

	// the child JVM of exitAndCloseReturnToTheLoader: makes the frame as Mtesting3 does, then clicks bye or closes the window
	public static void main(String[] args) throws Exception
	{
		NewFrameTest t=new NewFrameTest();
		t.start(System.getProperty("usr"));
		edt(() -> {
			if(args[0].equals("bye")) t.f.exitb.doClick();
			else t.f.dispatchEvent(new WindowEvent(t.f, WindowEvent.WINDOW_CLOSING));
		});
	}

	@Test
	void exitAndCloseReturnToTheLoader() throws Exception
	{
		File log=new File("target/EnLoader.log");
		String line="lvl=1 case=2 page=3 choice=4 fromwhereLoader=5 usr=6";
		// The child is started with the loader's six values as -D properties. One run clicks bye
		// and the other sends WINDOW_CLOSING, and both must end with code 0.
		for(String how : new String[] {"bye", "close"})
		{
			log.delete();
			Process child=new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dlvl=1", "-Dcase=2", "-Dpage=3", "-Dchoice=4",
				"-DfromwhereLoader=5", "-Dusr=6", "NewFrameTest", how).inheritIO().start();
			boolean ended=child.waitFor(60, TimeUnit.SECONDS);
			// The child is killed before the checks, so a hung JVM cannot outlive the test.
			child.destroyForcibly();
			assertTrue(ended);
			assertEquals(0, child.exitValue());
			// The log is polled because it may appear only after the child has ended.
			waitFor(() -> log.exists()&&line.equals(read(log)));
		}
	}

	/**
	 * A missing or unreadable file reads as an empty string, so waitFor keeps polling instead of
	 * throwing.
	 */
	static String read(File file)
	{
		try
		{
			return Files.readString(file.toPath()).trim();
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
