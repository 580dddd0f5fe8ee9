/*
 * Runs an addition drill of sixteen one-digit sums in one window with no layout manager; positions
 * are written for a 1366x768 design and scaled to the screen by adjustscreen, findtheposition and
 * findIconsizes. The constructor builds the labels and buttons once, and screens are switched by
 * moving components on or off screen with setBounds rather than creating new ones. A run goes from
 * the menu, through optional instructions, to the exercises and then the END button, which scores
 * the answers, appends a line to the per-user history file through HistoryData and marks the wrong
 * answers. Clicking a wrong answer afterwards opens a stepwise explanation, one step per go1b
 * click: givehelp1 uses a number line for results up to 10 and givehelp2 makes ten for larger
 * results. Shared fields such as postowrite, gostep, stage, issolving and exerciseison carry state
 * between the action handler, the mouse listener and the help threads.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * The frame is also the listener for its JButtons; actionPerformed tells the buttons apart by
 * comparing event.getSource() with each button field.
 */
class NewFrame extends JFrame implements ActionListener
{
	/**
	 * Launch parameters read from system properties in the constructor. They are only passed back
	 * to AppLauncher when the window closes or exitb is pressed, and userId also picks the history
	 * file name.
	 */
	private final int level, caseNum, page, choice, fromwhereLoader, userId;
	
	/**
	 * Shared reader that Dealwritehistoryfile and displayHistory use to load the history file into
	 * stdate, succ and sec. Writing uses separate HistoryData instances created on the spot.
	 */
	public final HistoryData history = new HistoryData();

	/**
	 * Path below Files/ built from userId, so each user has a separate history text file.
	 */
	String filenameSt;
	
//------------------------------------------sizing----------------------------------------------
	
	float xpixel, ypixel;
	/**
	 * These are outputs of findtheposition and findIconsizes that callers read straight after the
	 * call, so any other call in between overwrites them. xpixel and ypixel, declared just above,
	 * are the scale factors set once by adjustscreen. screenW and screenH are the window size.
	 */
	int fontSize, xpos, ypos, xwidth, yheight, xIconWidth, yIconHeight, screenW, screenH;
	/**
	 * Target height-to-width ratio 768/1366, set in adjustscreen and compared with the real screen
	 * ratio.
	 */
	float ratio;

	/**
	 * Operands of each exercise: number[i][1] and number[i][2] for i from 1 to 16. Column 0 is
	 * never written, and defineexercise leaves row 0 at zero.
	 */
	int[][] number=new int[21][3];
	/**
	 * Correct sum of exercise i, stored when findacceptchoice accepts the pair.
	 */
	int [] theRezult = new int[21];
	/**
	 * Number picked for exercise i; a 0 here together with an empty theAnswerst means the box has
	 * no answer.
	 */
	int [] theAnswer = new int[21];
	/**
	 * Text of the given answer. The empty string marks a blank box, and both findthesuccesses and
	 * the END handler test for it.
	 */
	String [] theAnswerst = new String[21];
	/**
	 * Difficulty level 1 to 3 of each accepted exercise, as chosen by findacceptchoice.
	 */
	int [] difficculty=new int[21];
	/**
	 * Number of accepted exercises per level, indices 1 to 3, checked against the caps 5, 8 and 7
	 * in findacceptchoice.
	 */
	int [] oflevel= new int[4];
	/**
	 * allexercises counts the accepted pairs and is also the index of the last one. thehelp is 1
	 * for number-line help and 2 for make-ten help.
	 */
	int allexercises, thehelp;
		/**
		 * Current step of the help explanation. givehelp sets it to -1, and each go1b click adds
		 * one before it starts a help thread.
		 */
		int gostep;
	/**
	 * Instruction lines filled by definetext, indices 1 to 9.
	 */
	String[] textofline=new String[11];

	/**
	 * Outcome of the last findacceptchoice call, read by that method after it computes the level.
	 */
	boolean acceptchoice;
	/**
	 * Marks exercises that already have an answer; findthenextfreeposition skips these when it
	 * picks the next box.
	 */
	boolean [] isgivenanswer = new boolean[21];
	/**
	 * True while answers can be entered. It is false before gob and after END, and being false is
	 * what lets a click on a wrong answer open help.
	 */
	boolean issolving;
	/**
	 * True until the first END. While it is true, imagesrun shows the first instructions before
	 * the exercises.
	 */
	boolean firsttime;
	/**
	 * Vertical design coordinate of the next help line; givehelp1 and givehelp2 move it down as
	 * they add lines.
	 */
	int ycoordinate;
	/**
	 * Screen phase: 1 for the first instructions, 2 for solving, 3 for results. clearinstructions
	 * uses it to decide which buttons to enable again.
	 */
	int stage;
	/**
	 * Current date text from finddateString, saved in the history file with each run.
	 */
	String strDate;
	/**
	 * Score and elapsed whole seconds of the run that just ended.
	 */
	int theSuccesses,theSeconds;	
	/**
	 * History records loaded by readRecords, stored from index 1 upward. readRecords doubles these
	 * four arrays together when the file has more lines than they hold.
	 */
	String [] stdate = new String[1000];
	int [] succ= new int[1000];
	int [] sec= new int[1000];
	/**
	 * Readable durations built from sec by makesttime for the history table.
	 */
	String [] sttime = new String[1000];
	/**
	 * allrecords is the number of lines read from the file; theFirst is the record shown in the
	 * top history row.
	 */
	int allrecords, theFirst;
	/**
	 * Start and end times of the solving phase, in milliseconds.
	 */
	long time1,time2;
	 
	/**
	 * Number-line explanation for sums up to 10, run on a new thread at each go1b click. Each run
	 * redraws the exercise line and rebuilds the arc icon, then adds only the item for the current
	 * gostep, so the explanation grows one step per click. For example, with 3 + 5, step 1
	 * suggests 5 + 3, step 2 draws an arc from 0 to 5, step 3 draws three unit arcs from 5 to 8,
	 * and step 4 states the answer.
	 */
	class givehelp1 implements Runnable
	{
		public void run()
		{
			try
			{		
				int fontSize=(int)(30*xpixel);
				for(int ii=0;ii<21;ii++)
				{
					texthelpLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
					texthelpLabel[ii].setHorizontalAlignment(JLabel.LEFT);
				}
				// postowrite names the exercise whose answer box was clicked when help was opened.
				int n1=number[postowrite][1];
				int n2=number[postowrite][2];
				int max=n1;
				int min=n2;
				// max and min order the operands so that counting starts from the larger one.
				if(n2>n1){max=n2;min=n1;}
				String n1st=Integer.toString(n1);
				String n2st=Integer.toString(n2);
				String st=n1st+" + "+n2st+" =              (The result is < or  =  10) ";	
				findtheposition(250,240,900,40);
				texthelpLabel[1].setText(st);
				texthelpLabel[1].setBounds(xpos,ypos,xwidth,yheight);

				String maxst=Integer.toString(max);
				String minst=Integer.toString(min);
				// The arc spans max units of 80 design pixels, and its height grows by 5 per unit.
				// Its top is raised by the same amount, so the bottom edge stays at 121, just
				// above the number line at 130. For max 5 the box is 400 by 46 at y 75.
				findIconsizes(80*max,5*max+21);  
				arcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
					// Step 1 shows the swapped sum only when the second operand is larger.
					// Otherwise gostep moves on, so the same run falls through to step 2.
					if(gostep==1)
					{
						// Lines start at design y 280, below the number-line panel that
						// drawnumberline places from y 50 to 200.
						ycoordinate=280;
						if(n2>n1)    // the larger number goes first
						{
						
							st="It is better to do the addition";
							findtheposition(250,280,800,40);
							texthelpLabel[2].setText(st);
							texthelpLabel[2].setBounds(xpos,ypos,xwidth,yheight);
					
							st=maxst+" + "+minst+" = ";
							findtheposition(250,320,400,40);
							texthelpLabel[3].setText(st);
							texthelpLabel[3].setBounds(xpos,ypos,xwidth,yheight);
							// The next line goes below the two lines just added, so step 2 starts
							// at 360 after a swap.
							ycoordinate=360;
						}
						else gostep=gostep+1;
						
					}
					if(gostep==2){
							st="We go to "+maxst;					
							findtheposition(250,ycoordinate,1000,40);
							texthelpLabel[4].setText(st);
							texthelpLabel[4].setBounds(xpos,ypos,xwidth,yheight);
							
						
							ycoordinate=ycoordinate+40;
							findtheposition(310,100-5*max,80*max,5*max+21);
							arcLabel.setIcon(arcIcon);
							arcLabel.setBounds(xpos,ypos,xwidth,yheight);
				
					}
					if(gostep==3){
						// A zero second operand ends the explanation at this step, so go1b is
						// disabled.
						if(min==0){
							st="and because the second number is 0, that's the answer";
							findtheposition(250,ycoordinate,900,40);
							texthelpLabel[5].setText(st);
							texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);
							go1b.setEnabled(false);
						}
						if(min>0)
							{
							if(min==1)st="  one step ahead";
							else st=minst+" steps ahead";
							st="and then we move on "+st;
							findtheposition(250,ycoordinate,800,40);
							texthelpLabel[5].setText(st);
							texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);
					
							ycoordinate=ycoordinate+40;
							// for the arcs
							if(min>0) 
							{
				 
								// Draws one unit arc per unit of min, each 80 design pixels wide,
								// starting at tick max. For example, max 5 and min 3 place arcs at
								// x 710, 790 and 870, which end at tick 8.
								for(int ii=0;ii<min;ii++)
								{
									findtheposition(310+(max+ii)*80,100,80,30);
									unitarcLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
								}
							}//end drawing arc
						}// end if(min>0)
					}//end if(gostep==3){				
					
					// The closing line and the disabled go1b appear only when n2 is above zero,
					// which ends the explanation.
					if(gostep==4)
					{
						if(n2>0)
						{
							st="The number we reach is the answer.";
							findtheposition(250,ycoordinate,800,40);
							texthelpLabel[6].setText(st);
							texthelpLabel[6].setBounds(xpos,ypos,xwidth,yheight);
							go1b.setEnabled(false);
						}
					}
					
			}//end try					
			catch(Exception e){}		
		}//end run()
	}//end class givehelp1 implements Runnable
	
	/**
	 * Make-ten explanation for sums above 10, also advanced by one gostep per go1b click on a new
	 * thread. Lines stack downward from ycoordinate, which givehelp sets to 30. For example, with
	 * 7 + 5 (max 7, min 5), step 3 says 3 is needed to reach 10, step 4 splits 5 into 3 + 2, step
	 * 5 writes 7 + 5 = 7 + 3 + 2, and step 6 extends that line with = 10 + 2.
	 */
	class givehelp2 implements Runnable
	{
		public void run()
		{
			try
			{		
				int fontSize=(int)(30*xpixel);
				for(int ii=0;ii<21;ii++)
				{
					texthelpLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
					texthelpLabel[ii].setHorizontalAlignment(JLabel.LEFT);
				}
				int n1=number[postowrite][1];
				int n2=number[postowrite][2];
				int max=n1;
				int min=n2;
				if(n2>n1){max=n2;min=n1;}
				String n1st=Integer.toString(n1);
				String n2st=Integer.toString(n2);
				String st=n1st+" + "+n2st+" =                 The result is > than 10 ";
				String n1st2="";
				String n2st2="";
				String st2="";
				
				findtheposition(250,30,900,40);
				texthelpLabel[1].setText(st);
				texthelpLabel[1].setBounds(xpos,ypos,xwidth,yheight);

				String maxst=Integer.toString(max);
				String minst=Integer.toString(min);
				
				findIconsizes(80*max,5*max+21);  
				arcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
					if(gostep==1)
					{
						
						// Same fall-through as in givehelp1: without a swap, gostep becomes 2 and
						// this run goes on with step 2.
						if(n2>n1)    // the larger number goes first
						{

							st="It is better to do the addition:";
							ycoordinate=ycoordinate+40;
							findtheposition(250,ycoordinate,800,40);
							texthelpLabel[2].setText(st);
							texthelpLabel[2].setBounds(xpos,ypos,xwidth,yheight);
							ycoordinate=ycoordinate+40;
							st=maxst+" + "+minst+" = ";
							findtheposition(250,ycoordinate,400,40);
							texthelpLabel[3].setText(st);
							texthelpLabel[3].setBounds(xpos,ypos,xwidth,yheight);
						}
						else gostep=gostep+1;
						
					}
					if(gostep==2)
					{
							st="We find which number we need to add to "+maxst+" to become10 ";					
							ycoordinate=ycoordinate+40;
							findtheposition(250,ycoordinate,900,40);
							texthelpLabel[4].setText(st);
							texthelpLabel[4].setBounds(xpos,ypos,xwidth,yheight);
					}
					if(gostep==3)
					{
							// np is the amount the larger operand needs to reach 10.
							int np=10-max;
							st=Integer.toString(np);
							st="It is  "+st;					
							ycoordinate=ycoordinate+40;
							findtheposition(250,ycoordinate,900,40);
							texthelpLabel[5].setText(st);
							texthelpLabel[5].setBounds(xpos,ypos,xwidth,yheight);
					}
					if(gostep==4)
					{
							int np=10-max;
							n1st=Integer.toString(np);
							n2st=Integer.toString(min);
							n2st=n2st+" in "+n1st+" + ";
							// np2 = min - (10 - max) is the part of min left after ten is
							// completed; with max 7 and min 5 it is 2.
							int np2=min-10+max;
							n2st=n2st+Integer.toString(np2);
							st="We separate "+n2st;					
							ycoordinate=ycoordinate+40;
							findtheposition(250,ycoordinate,900,40);
							texthelpLabel[6].setText(st);
							texthelpLabel[6].setBounds(xpos,ypos,xwidth,yheight);
					}
					if(gostep==5)
					{
							n1st=Integer.toString(max);
							int np=10-max;
							int np2=min-10+max;
							
							st2="and the addition changes to  ";
							ycoordinate=ycoordinate+40;
							findtheposition(250,ycoordinate,900,40);
							texthelpLabel[7].setText(st2);
							texthelpLabel[7].setBounds(xpos,ypos,xwidth,yheight);
							
							// Writes the split sum on its own line, indented 20 design pixels from
							// the other lines.
							st2=n1st+" + "+minst+" = "+n1st+" + "+np+" + "+np2;
							ycoordinate=ycoordinate+40;
							findtheposition(270,ycoordinate,900,40);
							texthelpLabel[8].setText(st2);
							texthelpLabel[8].setBounds(xpos,ypos,xwidth,yheight);
					}
					// Step 6 adds no line. It rewrites label 8 with the final form and disables
					// go1b, which ends the explanation.
					if(gostep==6)
					{
							n1st=Integer.toString(max);
							n2st=Integer.toString(10-max);
							n1st2=Integer.toString(min);
							n2st2=Integer.toString(min-10+max);
							st2=n1st+" + "+n1st2+" = "+n1st+" + "+n2st+" + "+n2st2+" = 10 + "+n2st2;
							texthelpLabel[8].setText(st2);	
							go1b.setEnabled(false);
					}
			}//end try					
			catch(Exception e){}	
		}//end run()
	}//end class givehelp2 implements Runnable

//------------------------------------------working with fileStructure----------------------------------------------
	int [] alldigits=new int[16];
	/**
	 * The per-position digit counts used by deletedigit are held in alldigits just above.
	 * digitsofcase receives 2, 2, 2, 2 and 1 for indices 0 to 4 in the constructor.
	 */
	int [] digitsofcase=new int[16];
	/**
	 * Reads and writes the history text file, one record per line: date, successes and seconds,
	 * separated by commas. Writing uses a Formatter, which creates or empties the file when
	 * opened, so the whole history is written again each time. Reading fills the frame's record
	 * arrays through the frame's Scanner field input.
	 */
	class HistoryData
	{
		private Formatter output;
		/**
		 * Returns 0 when the writer is open. On any failure it returns 1 and leaves output null,
		 * so a later closefile does nothing.
		 */
		public int openfile()
		{
			try // open file
			{
				File f=DataPaths.getDataFile("Files/" + filenameSt);	
				output=new Formatter(f);
				return 0;
			}
			catch(Exception e)// catch exception
			{
				output=null;
				return 1;
			}//end catch(Exception e
		}
// --------------------------------------------
		public void closefile()
		{
			// The null check lets closefile follow a failed openfile, and resetting to null makes
			// a second call harmless.
			if(output!=null)
			{
				output.close();
				output=null;				
			}
		}//end closefile()
// ------------------------------------------------------------------------------------------------------------------------------

		public int openfileRead()
		{
			// Opens the frame's input field as a UTF-8 Scanner. It returns 1, with input null,
			// when the file does not exist yet.
			try // open file
			{
				File f=DataPaths.getDataFile("Files/" + filenameSt);	
				input=new Scanner(f, "UTF-8");
				return 0;
			}
			catch(FileNotFoundException e)// catch exception
			{
				input=null;
				return 1;
			}//end catch(Exception e
		}//end openfileRead()
// ----------------------------------------------
		public void closefileRead()
		{
			if(input!=null)
			{
				input.close();
				input=null;				
			}
		}//end closefileRead()
// ------------------------------------------------------------------------------------------------------------------------------

		public void readhistoryfile()
		{
			// A file that cannot be opened is replaced by an empty one through initialiseHistory.
			// On that path the record arrays and allrecords keep the values they already had.
			if(openfileRead()==0)
			{
				readRecords();	     
				closefileRead();						
			}
			else
			{
				initialiseHistory();
			}
		} //end of readhistoryfile()	
// -----------------------------------		


	public void readRecords()
	{
		// Parses each line by scanning for the first and second commas: the text before the first
		// is the date, the text between them is the success count, and the rest is the seconds.
		// Records go to index counter, which starts at 1, so index 0 stays unused. For example, a
		// date followed by ,12,95 gives succ 12 and sec 95.
		String st1;
		String st2;

	int counter=0;
	int lenst=0;	   
	while(input.hasNextLine())
                  {
	counter=counter+1;
	// When counter reaches the array length, all four arrays are doubled together (for example
	// from 1000 to 2000) before index counter is written.
	if(counter==stdate.length){stdate=Arrays.copyOf(stdate,2*counter);succ=Arrays.copyOf(succ,2*counter);sec=Arrays.copyOf(sec,2*counter);sttime=Arrays.copyOf(sttime,2*counter);}
	// read the next line
                     	st1=input.nextLine();
	lenst=st1.length();
	int a=0,b=0;
	// An empty line still counts as a record but leaves its array slots unchanged.
	if(lenst>0)
	{
	boolean commafound= false;
	// a and b walk along the line: b moves one character at a time, and after each comma a points
	// just past it.
	while(commafound==false)
	{
	if(st1.substring(b,b+1).equals(",")){commafound=true;st2=st1.substring(a,b);stdate[counter]=st2;a=b+1;}	                    
	b=b+1;			
	}//end while(commafound==false
	commafound= false;
	while(commafound==false)
	{
	if(st1.substring(b,b+1).equals(",")){commafound=true;st2=st1.substring(a,b);succ[counter]=Integer.parseInt(st2);a=b+1;}	                    
	b=b+1;			
	}//end while(commafound==false
	}//if(lenst>0){
	if(lenst>0)
	{
	// Everything after the second comma is the seconds value.
	st2=st1.substring(a,lenst);sec[counter]=Integer.parseInt(st2);
	}

	}// end  while(input.hasNextLine())

	// allrecords is the number of lines read, empty ones included.
	allrecords=counter;

	// lenst holds the length of the last line read. A file with no lines, or one whose last line
	// is empty, is therefore written again as an empty file.
	if(lenst==0)
	{
		initialiseHistory();
	}
	}//end of readRecords
//------------------------------------- 

		public void addRecord(String d1, int s, int t)
		{
			// create object to be written to the FILE
			HistoryRecord record=new HistoryRecord();
			// The values pass through a HistoryRecord and are written in the comma order that
			// readRecords parses. output must already have been opened by openfile.
			record.setThedate(d1);
			record.setSuccesses(s);
			record.setSeconds(t);

			// output values to file
			output.format("%s,%d,%d\n",record.getThedate(),record.getSuccesses(), 
			record.getSeconds());

		} // end addRecord method

	}//end HistoryData

// -------------------
// this class is used in HistoryData
	class HistoryRecord
	{
	/**
	 * Plain holder for one history line: the date text, the number of correct answers and the
	 * elapsed seconds.
	 */
	private String thedate;
	private int successes;
	private int seconds;

// no-argument constructor calls other constructor with default values
	public HistoryRecord()
	{
	this("",0,0);
	}//end no-argument HistoryRecord constructor

// initialize a record
	public HistoryRecord(String d1, int s, int t)
	{
	setThedate(d1);
	setSuccesses(s);
	setSeconds(t);
	}// end three-argument HistoryRecord constructor

// set date
	public void setThedate(String s)
	{
	thedate=s;
	}// end method setThedate

// get date 
	public String getThedate()
	{
	return thedate;
	}// end method getThedate

// set successes
	public void setSuccesses(int s)
	{
	successes=s;
	}// end method setSuccesses

// get success
	public int getSuccesses()
	{
	return successes;
	}// end method getSuccesses

// set seconds 
	public void setSeconds(int s)
	{
	seconds=s;
	}// end method setSeconds

// get seconds 
	public int getSeconds()
	{
	return seconds;
	}// end method getSeconds


     	}//end HistoryRecord


//------------------------------------------Array List Data----------------------------------------------
	String[] stofposition=new String[16];
 	/**
 	 * exerciseison is set true by imagesrun and false by END. When it is false and issolving is
 	 * also false, the run is in the after-test phase, where a wrong answer opens help.
 	 */
 	boolean exerciseison, answerisgiven;
	boolean [] iscasesellected=new boolean[5];

//----------------------------------Buttons, ICons, Labels-------------
	JButton playb,exitb, theendb, homeb,instructions1b,historyb,newhistoryb;
	/**
	 * gob leaves the first instructions for the exercises, go1b advances the help explanation, and
	 * exithelpb closes the instructions or the help.
	 */
	JButton exithelpb,gob,go1b,go2b;
	ImageIcon unknownIcon;
	ImageIcon uparrowIcon,downarrowIcon, starIcon;
	ImageIcon arcIcon, unitarcIcon,backunitarcIcon,linenumberIcon;
	ImageIcon IconO, IconW,IconR,IconG,IconY;
	ImageIcon theendIcon;
	ImageIcon blueIcon,lightblueIcon,pinkIcon,redIcon,magentaIcon,aquaIcon,yellowIcon,greenIcon;
	ImageIcon enterIcon, tickIcon,nottickIcon;
	ImageIcon choiceIcon;
	ImageIcon byeIcon,exitinstructionsIcon, playIcon, homeIcon;
	ImageIcon instructionsIcon,instructionsIcon2, chooseIcon,equalIcon,plusIcon,numberlabelIcon,timesIcon,divideIcon;
	ImageIcon nullIconG,nullIconY,nullIconR,nullIconW;
	ImageIcon circleIcon, circleWIcon, circledotIcon,speakingIcon,notspeakingIcon;
	ImageIcon answersIcon;
	ImageIcon baseIcon,selectionIcon;
	ImageIcon goIcon,goIcon1;
	JLabel uparrowLabel,downarrowLabel,explainLabel1,infoLabel1,infoLabel2,opLabel,op2Label;
	JLabel[] unitarcLabel,starLabel, buttonLabel,linenumberLabel,textoperLabel,textequalLabel, lineLabel;
	JLabel arcLabel, numberlineLabel,speakingLabel,notspeakingLabel;
	JLabel timesLabel,btimesLabel,chooseLabel,textchooseLabel;
	JLabel[] explainLabel,explainPanelLabel;
	JLabel numberlinebaseLabel,infoPanelLabel, wallPanelLabel,floorPanelLabel,historyPanelLabel,backgroundPanelLabel,divisionPanelLabel;
	JLabel circle1Label,circle2Label;
	JLabel instructionsLabel;
	JPanel explain2Panel,explainPanel1;
	
	JLabel[] verticallineLabel;
	JLabel[] numbersLabel,numsuccessLabel;
	JLabel[] helpLabel,texthelpLabel;
	JLabel baseLabel, selectionLabel;
	
	/**
	 * textnumberLabel[i][1] to [i][4] hold the first operand, the second operand, the typed answer
	 * and, after END, the correct result.
	 */
	JLabel[][] textnumberLabel;
	/**
	 * Ten rows of three columns (date, successes, time); historyLabel gives each cell its yellow
	 * background.
	 */
	JLabel[][] texthistoryLabel,historyLabel;
	JLabel[] operationPanelLabel;
	/**
	 * answerLabel[i][1] is the box behind the typed answer: IconG marks the current position,
	 * which the instructions call green, IconO the others, and IconR a wrong answer after END.
	 * answerLabel[i][2] backs the correct result.
	 */
	JLabel[][] answerLabel;
	JLabel[] choiceLabel,textbuttonLabel;
	JLabel answersPanelLabel1, answersPanelLabel2;
	JPanel textPanel;
	JPanel[] numberPanel,numbersPanel;
	
//-----------------Constructor--------------------
public NewFrame() 
{
	// Missing properties default to 0; a non-numeric value throws NumberFormatException out of the
	// constructor.
	level = Integer.parseInt(System.getProperty("lvl", "0"));
	caseNum = Integer.parseInt(System.getProperty("case", "0"));
	page = Integer.parseInt(System.getProperty("page", "0")); 
	choice = Integer.parseInt(System.getProperty("choice", "0"));
	fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader","0"));
	userId = Integer.parseInt(System.getProperty("usr","0"));
	filenameSt="MData3/history"+Integer.toString(userId)+".txt";

	// fromwhere is 1 on the menu and 2 while playing; both values lead to the same AppLauncher
	// call when the window closes.
	fromwhere=1;
	// Window closing is handled by the listener below instead of by Swing's default close.
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() 
	{
	// Hands the launch parameters back through AppLauncher; any exception from that call is
	// ignored.
	public void windowClosing(WindowEvent e)
	{ 
		switch(fromwhere)
		{
		case 1: 
		try {	
	AppLauncher.returnToEnLoaderAndExit(Mtesting3.class, level, caseNum, page, choice,fromwhereLoader, userId);
		}
		catch(Exception e1){}
			break;
		case 2: 
		try {	
	AppLauncher.returnToEnLoaderAndExit(Mtesting3.class, level, caseNum, page, choice,fromwhereLoader, userId);
		}
		catch(Exception e1){}
			break;
		}
	}//end windowClosing
	});//	addWindowListener(new WindowAdapter
//-----------------------------------	

	adjustscreen();
	digitsofcase[0]=2;
	digitsofcase[1]=2;
	digitsofcase[2]=2;
	digitsofcase[3]=2;
	digitsofcase[4]=1;	
	setVisible(true);
	// screenW and screenH come from adjustscreen, which ran just above, so the window takes the
	// scaled design size.
	setSize(screenW,screenH);
	// With no layout manager, each component appears only where setBounds puts it. Zero-size
	// bounds, or a negative x, are used throughout to hide components.
	setLayout(null);

//------------------------------------

		findIconsizes( 60,40);
		// Each icon is loaded from the Files folders and scaled to the size set by the
		// findIconsizes call before it, so icons that share a size are grouped under one call.
		uparrowIcon=new ImageIcon(new ImageIcon("Files/Pic/uparrow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		downarrowIcon=new ImageIcon(new ImageIcon("Files/Pic/downarrow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 60,60);
		starIcon=new ImageIcon(new ImageIcon("Files/Pic/star.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes(80,26);
		unitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		backunitarcIcon=new ImageIcon(new ImageIcon("Files/Pic/thebackarc.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 

		 // The plain colour images are scaled to 1400 by 800 design pixels and used as
		 // backgrounds, large enough to fill the labels they back.
		 findIconsizes( 1400,800);     
		blueIcon=new ImageIcon(new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		lightblueIcon=new ImageIcon(new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		pinkIcon=new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		magentaIcon=new ImageIcon(new ImageIcon("Files/Pic/magenta.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		aquaIcon=new ImageIcon(new ImageIcon("Files/Pic/aqua.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		redIcon=new ImageIcon(new ImageIcon("Files/Pic/red.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		yellowIcon=new ImageIcon(new ImageIcon("Files/Pic/yellow.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 35,35);
		tickIcon=new ImageIcon(new ImageIcon("Files/Pic/tick.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		nottickIcon=new ImageIcon(new ImageIcon("Files/Pic/nottick.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 120,30);  
		 choiceIcon=new ImageIcon(new ImageIcon("Files/Pic/tittle.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 
		findIconsizes( 150,30);  
		 chooseIcon=new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 60,55);
		goIcon=new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 

		findIconsizes( 1200,700);  
		 baseIcon=new ImageIcon(new ImageIcon("Files/Icons/labelsbase.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 

		findIconsizes(50, 40);
		unknownIcon=new ImageIcon(new ImageIcon("Files/Pic/help.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		exitinstructionsIcon=new ImageIcon(new ImageIcon("Files/Pic/exitinstructions2.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		goIcon1=new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 


		findIconsizes( 65,55);
		byeIcon=new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		playIcon=new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		homeIcon=new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		theendIcon=new ImageIcon(new ImageIcon("Files/Pic/end2.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 60,50);
		instructionsIcon=new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 50,40);
		instructionsIcon2=new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 35,30);
		plusIcon=new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		divideIcon=new ImageIcon(new ImageIcon("Files/Pic/div.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		timesIcon=new ImageIcon(new ImageIcon("Files/Pic/times.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		equalIcon=new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 60,50);
		nullIconG=new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		nullIconY=new ImageIcon(new ImageIcon("Files/Pic/num1Y.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		nullIconR=new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		nullIconW=new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 100,45);
		numberlabelIcon=new ImageIcon(new ImageIcon("Files/Pic/num2Y.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		findIconsizes( 45,35);
		IconW=new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		IconO=new ImageIcon(new ImageIcon("Files/Pic/num1O.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		IconG=new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		IconR=new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 54,40);
		 enterIcon=new ImageIcon(new ImageIcon("Files/Pic/enter.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 30,30);
		 circleIcon=new ImageIcon(new ImageIcon("Files/Pic/circleB.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		 circleWIcon=new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		 circledotIcon=new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		 findIconsizes( 50,50);
		 speakingIcon=new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));
		 notspeakingIcon=new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH));

		findIconsizes( 680,75);  
		answersIcon=new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth,yIconHeight,Image.SCALE_SMOOTH)); 


//---buttons---
	 playb=new JButton(playIcon);
	 exitb=new JButton(byeIcon);

	 exithelpb=new JButton(exitinstructionsIcon);
	 gob=new JButton(goIcon1);
	 go1b=new JButton(goIcon1);
	 go2b=new JButton(goIcon1);                
	 theendb=new JButton(theendIcon);
	 homeb=new JButton(homeIcon);
	 instructions1b=new JButton(instructionsIcon);
	// Fonts are scaled by xpixel too; for example, 18 design points at xpixel 1.4056 gives size
	// 25.
	int fontSize=(int)(18*xpixel);
	 historyb=new JButton("HISTORY");
	historyb.setFont(new Font("Serif", Font.PLAIN,fontSize ));
	historyb.setForeground(Color.blue);
	historyb.addActionListener(this);	
		 newhistoryb=new JButton("CLEAR HISTORY");
		newhistoryb.setFont(new Font("Serif", Font.PLAIN,fontSize));
		newhistoryb.addActionListener(this);
	newhistoryb.setForeground(Color.blue);	


		// Index 0 of these 21-element arrays is left null. Rows 1 to 20 are built, and the play
		// screen uses rows 1 to 16.
		operationPanelLabel=new JLabel[21];
		for(int i=1;i<21;i++)
		{
		operationPanelLabel[i]=new JLabel(yellowIcon);
		}//
// numbers in the line 
		

		 fontSize=(int)(30*xpixel);
		// Labels 0 to 10 for the number-line ticks used by the number-line help.
		linenumberLabel=new JLabel[11];
		for(int ii=0;ii<11;ii++)
		{
		linenumberLabel[ii]=new JLabel();
		linenumberLabel[ii].setForeground(Color.blue);
		  linenumberLabel[ii].setHorizontalAlignment(JLabel.CENTER);
                linenumberLabel[ii].setVerticalAlignment(JLabel.CENTER);
		linenumberLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
		linenumberLabel[ii].setText(Integer.toString(ii));
		}

// numbers of the exercises

		 fontSize=(int)(36*xpixel);
		textnumberLabel=new JLabel[21][5];
		for(int i=1;i<21;i++)
		{
			for(int j=1;j<5;j++)
			{
			textnumberLabel[i][j]=new JLabel();
			textnumberLabel[i][j].setForeground(Color.blue);
			textnumberLabel[i][j].setHorizontalAlignment(JLabel.CENTER);
			textnumberLabel[i][j].setVerticalAlignment(JLabel.CENTER);
			textnumberLabel[i][j].setFont(new Font("Serif", Font.BOLD, fontSize));
			}
		}


// numbers on history
		 fontSize=(int)(36*xpixel);
		// Ten visible history rows, filled with the newest records by displayHistory and scrolled
		// by the arrow labels.
		historyLabel=new JLabel[11][4];
		texthistoryLabel=new JLabel[11][4];
		for(int i=1;i<11;i++)
		{
			for(int j=1;j<4;j++)
			{
			texthistoryLabel[i][j]=new JLabel();
			texthistoryLabel[i][j].setForeground(Color.blue);
			texthistoryLabel[i][j].setHorizontalAlignment(JLabel.CENTER);
                		texthistoryLabel[i][j].setVerticalAlignment(JLabel.CENTER);
			texthistoryLabel[i][j].setFont(new Font("Serif", Font.BOLD, fontSize));
			historyLabel[i][j]=new JLabel(yellowIcon);
			}
		}// end for(int i=1;i<11;i++){

// operations +

		textoperLabel=new JLabel[21];
		for(int i=1;i<21;i++)
		{
		textoperLabel[i]=new JLabel();
		textoperLabel[i].setForeground(Color.blue);
		 textoperLabel[i].setHorizontalAlignment(JLabel.CENTER);
                textoperLabel[i].setVerticalAlignment(JLabel.CENTER);
		textoperLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
		textoperLabel[i].setText("+");
		}


// equal signs =
	
		textequalLabel=new JLabel[21];
		for(int i=1;i<21;i++)
		{
		textequalLabel[i]=new JLabel(); 
		textequalLabel[i].setForeground(Color.blue);
		textequalLabel[i].setHorizontalAlignment(JLabel.CENTER);
                textequalLabel[i].setVerticalAlignment(JLabel.CENTER);
		textequalLabel[i].setFont(new Font("Serif", Font.BOLD, fontSize));
		textequalLabel[i].setText("=");
		}

// numbers1 on answer lines stand for writing the answer

		answerLabel=new JLabel[21][3];
		for(int i=1;i<21;i++)
		{
			for(int j=1;j<3;j++)
			{
		answerLabel[i][j]=new JLabel(IconO);
			}
		}
// arrow of history
		uparrowLabel=new JLabel(uparrowIcon);
		downarrowLabel=new JLabel(downarrowIcon);
// start of help
		arcLabel=new JLabel();
		// One unit arc per possible counting step, up to 10.
		unitarcLabel=new JLabel[11];
		for(int ii=0;ii<11;ii++)
		{
			unitarcLabel[ii]=new JLabel(unitarcIcon);
		}
		// Stars 1 and 2 appear on the results screen for more than 10 and more than 14 correct
		// answers.
		starLabel=new JLabel[3]; 
		for(int ii=1;ii<3;ii++)
		{
			starLabel[ii]=new JLabel(starIcon);
		}
// end of help
		verticallineLabel=new JLabel[11];
		for(int ii=0;ii<11;ii++)
		{
			verticallineLabel[ii]=new JLabel(blueIcon);
		}
		numberlineLabel=new JLabel(blueIcon);
		numberlinebaseLabel=new JLabel(aquaIcon);
//Instructions
		instructionsLabel=new JLabel();

		lineLabel=new JLabel[11];
		int ii;
			for(ii=1;ii<11;ii++)
			{
			 lineLabel[ii]=new JLabel();
			 lineLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
			  lineLabel[ii].setForeground(Color.blue);
			  lineLabel[ii].setHorizontalAlignment(JLabel.LEFT);
			 lineLabel[ii].setVerticalAlignment(JLabel.CENTER);
			}
// choice panel
		 chooseLabel=new JLabel(chooseIcon);
		 fontSize=(int)(20*xpixel);
		 textchooseLabel=new JLabel("CHOOSE:");
		 textchooseLabel.setForeground(Color.blue);
		    textchooseLabel.setHorizontalAlignment(JLabel.CENTER);
                textchooseLabel.setVerticalAlignment(JLabel.CENTER);
		 textchooseLabel.setFont(new Font("Serif", Font.BOLD, fontSize));
// explanation
		 explain2Panel=new JPanel();
		explain2Panel.setSize((int)(280*xpixel),(int)(30*ypixel));
		explain2Panel.setBackground(Color.pink);
 		 fontSize=(int)(25*xpixel);
// number buttons
		textbuttonLabel=new JLabel[22];
		 // Answer buttons are labels indexed 0 to 21. imagesrun places 1 to 20, and mouseClicked
		 // accepts a click only while the label is enabled.
		 fontSize=(int)(15*xpixel);
		for(ii=0;ii<22;ii++)
		{
		textbuttonLabel[ii]=new JLabel();
		textbuttonLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
		textbuttonLabel[ii].setForeground(Color.blue);
		 textbuttonLabel[ii].setHorizontalAlignment(JLabel.CENTER);
		textbuttonLabel[ii].setVerticalAlignment(JLabel.CENTER);
		}

//speaking
		speakingLabel=new JLabel(speakingIcon);
		notspeakingLabel=new JLabel(notspeakingIcon);
		circle2Label=new JLabel(circleWIcon);
		circle1Label=new JLabel(circledotIcon);
		
		helpLabel=new JLabel[21];
		texthelpLabel  =new JLabel[21];
		baseLabel=new JLabel(baseIcon);
		selectionLabel=new JLabel(selectionIcon);
		 for(ii=0;ii<21;ii++)
		{
			helpLabel[ii]=new JLabel();
			texthelpLabel[ii]=new JLabel();
		}
		opLabel=new JLabel(timesIcon);
		op2Label=new JLabel(divideIcon);

		for(ii=0;ii<21;ii++)
		{
		fontSize=(int)(40*xpixel);
		texthelpLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
		texthelpLabel[ii].setForeground(Color.blue);
		 texthelpLabel[ii].setHorizontalAlignment(JLabel.CENTER);
		   texthelpLabel[ii].setVerticalAlignment(JLabel.CENTER);
		}


//---------------------- panels --------------------------------	
		backgroundPanelLabel=new JLabel();
		historyPanelLabel=new JLabel();
		wallPanelLabel=new JLabel();
		floorPanelLabel=new JLabel();	
		floorPanelLabel.setIcon(blueIcon );
		wallPanelLabel.setIcon(lightblueIcon);
		infoPanelLabel=new JLabel();
		infoLabel1=new JLabel();
		infoLabel2=new JLabel();
		infoPanelLabel.setIcon(pinkIcon);	
		explainPanel1=new JPanel();
		explainPanel1.setSize((int)(300*xpixel),(int)(30*ypixel));
		explainPanel1.setBackground(Color.pink);
 		fontSize=(int)(22*xpixel);
		explainLabel=new JLabel[4];
		explainLabel1=new JLabel(".");
		explainLabel1.setFont(new Font("Serif", Font.BOLD, fontSize));
		explainLabel1.setForeground(Color.blue);
		 explainLabel1.setHorizontalAlignment(JLabel.LEFT);
		 explainLabel1.setVerticalAlignment(JLabel.CENTER);

		explainPanelLabel=new JLabel[4];
		for(ii=1;ii<4;ii++)
			  {
		explainPanelLabel[ii]=new JLabel(magentaIcon);
		}


// explanation above the history 
			    fontSize=(int)(15*xpixel);
		for(ii=1;ii<4;ii++)
			  {
		explainLabel[ii]=new JLabel("");
		explainLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
		explainLabel[ii].setForeground(Color.blue);
		 explainLabel[ii].setHorizontalAlignment(JLabel.CENTER);
		 explainLabel[ii].setVerticalAlignment(JLabel.CENTER);
		}
		 fontSize=(int)(18*xpixel);
		 timesLabel=new JLabel();
		 timesLabel.setIcon(timesIcon);	
		btimesLabel=new JLabel();
		 btimesLabel.setIcon(timesIcon);	
		answersPanelLabel1=new JLabel(magentaIcon);
		answersPanelLabel2=new JLabel(answersIcon);
        	buttonLabel=new JLabel[22];
//----------------------------------END Buttons, ICons, Labels----------------------				
//---------Add Buttons, ICons, Labels----------------------	
		for(ii=0;ii<11;ii++)
		{	add(unitarcLabel[ii]);		}
			// Components added earlier are painted above those added later. That is why help arcs,
			// texts and buttons are added first and the full-window wall and floor panels last.
			add(arcLabel);
		for(ii=0;ii<11;ii++)
			{	
			add(verticallineLabel[ii]); // vertical lines 
			add(linenumberLabel[ii]);// number on line
			} 	
		add(numberlineLabel);add(numberlinebaseLabel);
		add(exithelpb);exithelpb.addActionListener(this);
		add(gob);gob.addActionListener(this);
		for(ii=1;ii<3;ii++) add(starLabel[ii]);

		for(ii=1;ii<11;ii++)
			 add(lineLabel[ii]);
		add(instructionsLabel);
		for(ii=0;ii<21;ii++)
			 {
			 add(texthelpLabel[ii]);
			 add(helpLabel[ii]);
			 // Help texts get the listener too, but mouseClicked reacts only to the arrows, the
			 // circles, the answer boxes and the answer buttons.
			 texthelpLabel[ii].addMouseListener(new theMouseListener());	
			 }

		add(opLabel);
		add(op2Label);
		add(go1b);go1b.addActionListener(this);
		add(go2b);go2b.addActionListener(this);

		add(baseLabel);
		add(selectionLabel);
		add(uparrowLabel);uparrowLabel.addMouseListener(new theMouseListener());
		add(downarrowLabel);downarrowLabel.addMouseListener(new theMouseListener());
		add(theendb);theendb.addActionListener(this);
    		add(playb);playb.addActionListener(this);
		add(exitb);exitb.addActionListener(this);
		add(homeb);homeb.addActionListener(this);
		add(instructions1b);instructions1b.addActionListener(this);

		for(ii=1;ii<21;ii++)
		{
		for(int j=1;j<5;j++)
		{
			add(textnumberLabel[ii][j]);// numbers on line+, =, line, answer
		}
		// Only the answer column, index 3, reacts to clicks: to select a box for correction, or to
		// open help after END.
		textnumberLabel[ii][3].addMouseListener(new theMouseListener());	 // answer box
		}

		for(ii=1;ii<21;ii++)
			 {
		 	add(textoperLabel[ii]);
			add(textequalLabel[ii]);
			for(int j=1;j<3;j++)
				{ 
				add(answerLabel[ii][j]);
				answerLabel[ii][j].addMouseListener(new theMouseListener());
				}
		}	

			 for(ii=1;ii<21;ii++)
			add(operationPanelLabel[ii]);  // Y background

		for(ii=1;ii<11;ii++)
			 {
			for(int j=1;j<4;j++)
					{
					add(texthistoryLabel[ii][j]);
					add(historyLabel[ii][j]);// Y background
					}
			}
			add(speakingLabel);
			add(notspeakingLabel);
			add(circle1Label);circle1Label.addMouseListener(new theMouseListener());
			add(circle2Label);circle2Label.addMouseListener(new theMouseListener());

			add(btimesLabel);
			add(textchooseLabel);
			add(chooseLabel);
			// buttonLabel entries are created here, each paired with the clickable text label of
			// the same index that sits above it.
			for(int jjj=0;jjj<22;jjj++)
			{
			add(textbuttonLabel[jjj]);
			buttonLabel[jjj]=new JLabel();
			add(buttonLabel[jjj]);
			textbuttonLabel[jjj].addMouseListener(new theMouseListener());	
			}

			add(infoLabel1);
			add(infoLabel2);
			add(infoPanelLabel);
			add(historyb);
			add(newhistoryb);
			for(ii=1;ii<4;ii++)
				 {
				add(explainLabel[ii]);
				add(explainPanelLabel[ii]);
				}
			add(explainLabel1);
			add(explainPanel1);


			// Background panels are added last so that they sit below everything else.
			add(backgroundPanelLabel);
			add(historyPanelLabel);
			add(answersPanelLabel1);	
			add(answersPanelLabel2);
	
			add(wallPanelLabel);
			add(floorPanelLabel);
	//----------------------------END Add Buttons, ICons, Labels-----------------------------------------
 
		firsttime=true;
   		// The frame opens on the choice screen, with play and exit placed in the left column.
   		screenForChoices(); 		
		findtheposition(20,5,65,55 );
		playb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(20,70, 65,55  );
		exitb.setBounds(xpos,ypos,xwidth,yheight);


		historyb.setEnabled(true);
		playb.setEnabled(true);
}//end constructor		

// fits a 1366x768 layout into the screen, keeping its aspect ratio
public void adjustscreen()
{

ratio =768f/1366f;
Dimension s= Toolkit.getDefaultToolkit().getScreenSize();
int screenwidth=s.width;
int screenheight=s.height;
float screenratio=(float)screenheight/screenwidth;

float fwidth= 1366.0f,fheight=768.0f;
  // A screen wider than the design keeps its full height and takes its width from it. For example,
  // 2560 by 1080 gives screenW = (int)(1.7786 × 1080) = 1920, before the height is cut to 1036.
  if(screenratio<ratio)
 {
screenH=screenheight;
screenW=(int)((fwidth/fheight)*screenH) ;
screenH=(int)(0.96*screenH);
xpixel=screenW/fwidth;ypixel=screenH/fheight; 	
 }//end  if(screenratio<ratio)
else //(screenratio<ratio)else
{
screenW=screenwidth; 
screenH=(int)(ratio*screenW);
screenH=(int)(0.96*screenH);

xpixel=screenW/fwidth;ypixel=screenH/fheight; 	
}//end else

}//end adjustscreen()
//-------------------

	public void deletedigit()
	{ 
	// Removes the last typed digit of position postowrite by setting it to -1 and lowering the
	// count. It then rebuilds the text from slots 1 and 2 that are not -1; with no digits it just
	// writes the current text again.
	if(alldigits[postowrite]>0)
	{	thedigit[postowrite][alldigits[postowrite]]=-1;alldigits[postowrite]=alldigits[postowrite]-1;} 
	String st=""; 
		for(int ii=1;ii<3;ii++)
		{if(thedigit[postowrite][ii]>-1)st=st+Integer.toString(thedigit[postowrite][ii]);}
	writenumber(st);
	stofposition[postowrite]=st;
		
	}
	/**
	 * Digits typed for each position, in slots 1 and 2; -1 marks an empty slot for deletedigit.
	 */
	int [][] thedigit=new int[16][3];
	public void writenumber(String st)
	{
	// Position 0 is never written; the text for position 3 is also copied to help label 5.
	if(postowrite>0)texthelpLabel[postowrite].setText(st);
		if(postowrite==3)
		{
		texthelpLabel[5].setText(st);
		}
	}
	/**
	 * Reader shared with HistoryData: openfileRead opens it and closefileRead closes it and sets
	 * it to null.
	 */
	Scanner input;
public void actionPerformed(ActionEvent event)
{

	int  ii;
	// Each branch compares the event source with one button, so only the matching block runs.
	if ( event.getSource() == historyb )   displayHistory();
	// Empties the history file and hides the rows on screen. The loaded arrays keep their old
	// values until the next read.
	if ( event.getSource() == newhistoryb )  {	
			initialiseHistory();
			clearHistoryDisplay();
		}
		       
	// Play clears any earlier exercises and starts a new set. playb stays disabled until
	// clearinstructions enables it outside stage 2, or the menu screen does.
	if ( event.getSource() == playb )
	{
	fromwhere=2;
	clearScreenOfplay();
	screenForPlay();
	playb.setEnabled(false);
	}

	// Home returns to the menu and hides the play-only buttons by giving them zero bounds.
	if ( event.getSource() == homeb )
	{
	fromwhere=1;
	clearScreenOfplay();
	screenForChoices();
	homeb.setBounds(0,0,0,0);
	theendb.setBounds(0,0,0,0);
	instructions1b.setBounds(0,0,0,0);
	}
	// Disables the navigation buttons while the instructions for the current stage are shown;
	// clearinstructions enables them again.
	if ( event.getSource() == instructions1b )
	{
		instructions1b.setEnabled(false);
		exitb.setEnabled(false);
		theendb.setEnabled(false);
		homeb.setEnabled(false);
		playb.setEnabled(false);
		writeinstructions(stage);
	}
	// Leaves the first instructions: writeexercises lays out the exercises and starts the timer.
	if ( event.getSource() == gob )
	{
		stage=2;
		clearinstructions();
		writeexercises();
		issolving=true;
	} 
      // Advances the help by one step on a new thread; thehelp, set when help was opened, picks
      // which explanation runs.
      if ( event.getSource() == go1b )
	{
		gostep=gostep+1;
		if(thehelp==1)new Thread(new givehelp1()).start();
		if(thehelp==2)new Thread(new givehelp2()).start();		
	}
	
		// Ends the run: stops the timer, scores, saves the history and shows the results.
		// theSeconds, strDate and theSuccesses must be set before Dealwritehistoryfile writes
		// them. Clearing issolving makes later clicks on wrong answers open help instead of
		// editing them.
		if ( event.getSource() == theendb )
	{
		exerciseison=false;
gob.setEnabled(false);

		theendb.setEnabled(false);
		exitb.setEnabled(false);

		instructions1b.setEnabled(false);
		playb.setEnabled(false);

		homeb.setEnabled(false);

		issolving=false;
			
		time2=System.currentTimeMillis();
		// Whole seconds, truncated; for example, 95 499 ms gives 95.
		theSeconds=(int)((time2-time1)/1000);
		

		stage=3;

		finddateString();		
		findthesuccesses();
	// make records 
		Dealwritehistoryfile();
		buttonsnotenabled();
		writeinstructions(3);
		firsttime =false;
		// Marks each blank or wrong exercise with IconR and shows its correct sum in column 4,
		// beside the answer. dd is the row within the column: exercise 11 is row 3 of the right
		// column, at design y -25 + 65 × 3 = 170.
		for(ii=1;ii<17;ii++)
		{
		int dd=ii;
		if(ii>8){dd=ii-8;}
		if((theAnswer[ii]!=theRezult[ii])||(theAnswerst[ii]==""))
			{
			answerLabel[ii][1].setIcon(IconR);
			textnumberLabel[ii][4].setText(Integer.toString(theRezult[ii]));
			if(ii<9)
			{
			findtheposition(610,-25+65*(dd),45,35);
			}
			else findtheposition(1110,-25+65*(dd),45,35);
			textnumberLabel[ii][4].setBounds(xpos,ypos,xwidth,yheight);
                  		answerLabel[ii][2].setBounds(xpos,ypos,xwidth,yheight);
			answerLabel[ii][2].setIcon(IconO); 	
			}
		}//end for(ii=1;ii<17;ii++)
	}//end if
	// Exit hands the launch parameters to AppLauncher; any exception from it is ignored.
	if ( event.getSource() == exitb )
	{
		try 
		{
		AppLauncher.returnToEnLoaderAndExit(Mtesting3.class, level, caseNum, page, choice,fromwhereLoader, userId);
		}// end try block	
		catch(Exception e){}
	}
	if ( event.getSource() == exithelpb )
	{
	clearinstructions();
	}
}//end public void actionPerformed(ActionEvent e)		
//--------------------------------------------

	public void findtheposition(int xc,int yc,int wd,int hch )
	{
	// Converts a box in 1366x768 design pixels to screen pixels, truncating each value. For
	// example, (20, 5, 65, 55) at xpixel 1.4056 and ypixel 1.3477 gives 28, 6, 91 and 74. The
	// results go to xpos, ypos, xwidth and yheight for the caller's next setBounds.
	xpos=(int)(xc*xpixel);
    	ypos=(int)(yc*ypixel);
	xwidth=(int)(wd*xpixel);
	yheight=(int)(hch*ypixel);
	
	}//end findtheposition

	public void findIconsizes(int wd,int hch )
	{
    	// Same scaling for icon sizes, stored in xIconWidth and yIconHeight for the next
    	// getScaledInstance.
    	xIconWidth=(int)(wd*xpixel);
	yIconHeight=(int)(hch*ypixel);	
	}//end findIconsizes
	

//----------------

	public void writeexercises()
	{

	int ii;
		// Exercises 1 to 8 go in a left column and 9 to 16 in a right column 500 design pixels
		// further right. Row i sits at design y -25 + 65 × i, so row 1 is at 40 and row 8 at 495,
		// with its yellow panel 5 pixels higher.
		for(ii=1;ii<9;ii++)
		{
		findtheposition(300,-30+65*ii,300,45);
		operationPanelLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(310,-25+65*ii,45,35);
		textnumberLabel[ii][1].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(365,-25+65*ii,45,35);
		textoperLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(420,-25+65*ii,45,35);
		textnumberLabel[ii][2].setBounds(xpos,ypos,xwidth,yheight);		 
		findtheposition(475,-25+65*ii,45,35);
		textequalLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(530,-25+65*ii,45,35);  // answer
		textnumberLabel[ii][3].setBounds(xpos,ypos,xwidth,yheight);
		answerLabel[ii][1].setBounds(xpos,ypos,xwidth,yheight);	
		}
		for(ii=1;ii<9;ii++)
		{
		findtheposition(800,-30+65*ii,300,45);
		operationPanelLabel[ii+8].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(810,-25+65*ii,45,35);
		textnumberLabel[ii+8][1].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(865,-25+65*ii,45,35);
		textoperLabel[ii+8].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(920,-25+65*ii,45,35);
		textnumberLabel[ii+8][2].setBounds(xpos,ypos,xwidth,yheight);		 
		findtheposition(975,-25+65*ii,45,35);
		textequalLabel[ii+8].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(1030,-25+65*ii,45,35);  // answer
		textnumberLabel[ii+8][3].setBounds(xpos,ypos,xwidth,yheight);
		answerLabel[ii+8][1].setBounds(xpos,ypos,xwidth,yheight);	

		}// end  		for(ii=1;ii<9;ii++)



		// Writes both operands of the 16 exercises; the answer column stays empty.
		for(int i=1;i<17;i++)
		{
			for(int j=1;j<3;j++)
			{textnumberLabel[i][j].setText(Integer.toString(number[i][j]));}}
		// The timer starts when the exercises appear, so time spent reading the instructions
		// before gob is not counted.
		time1=System.currentTimeMillis();
		gob.setEnabled(false);
		homeb.setEnabled(true);
		theendb.setEnabled(true);
		instructions1b.setEnabled(true);
		stage=2;
		buttonsenabled();
		// The first exercise becomes the current answer position and gets the IconG mark.
		postowrite=1;
		answerLabel[1][1].setIcon(IconG);
	}//end writeexercises
	
//--------------------
// accepts the pair as a new exercise if it is new and its difficulty level is not full
public void findacceptchoice(int n1, int n2)
{
// Rejects the pair when both operands are below 2, when the sum is below 6, or when the same
// ordered pair is already listed. Level 1 is a sum below 10. Level 3 is a sum of 13 or more with
// the smaller operand first, or 15 or more with the larger first. Everything else is level 2, so 4
// + 9 is level 3, 9 + 4 is level 2 and 8 + 7 is level 3.
int myoflevel=1;
acceptchoice=true;
if((n1<2)&(n2<2)) acceptchoice=false;
if((n1+n2)<6)  acceptchoice=false;
// The duplicate check compares ordered pairs, so 3 + 5 and 5 + 3 can both appear.
for(int i=1;((i<(allexercises+1))&(acceptchoice));i++)
 if ((n1==number[i][1])&(n2==number[i][2])) acceptchoice=false; 
if(acceptchoice)
{
myoflevel=2;
if((n1+n2)<10) myoflevel=1;
if(!((n1+n2)<13)) {if(n1<n2) myoflevel=3;}
if(!((n1+n2)<15)) {if(n1>n2) myoflevel=3;}
}

// Caps per level: at most 5, 8 and 7 exercises, which gives 20 places for the 16 taken. When the
// pair is already rejected, myoflevel stays 1 and this check changes nothing.
if((myoflevel==1)&(oflevel[1]+1>5))acceptchoice=false;
if((myoflevel==2)&(oflevel[2]+1>8))acceptchoice=false;
if((myoflevel==3)&(oflevel[3]+1>7))acceptchoice=false;

if(acceptchoice)
	{
	allexercises=allexercises+1;
	// The accepted pair takes the next index, and its sum becomes the expected answer.
	number[allexercises][1]=n1;number[allexercises][2]=n2;	
 	theRezult[allexercises]=n1+n2;
	oflevel[myoflevel]=oflevel[myoflevel]+1;
	difficculty[allexercises]=myoflevel;
	}

	}//public void findacceptchoice(int n1, int n2)
//------------------

	public void defineexercise()
	{


		// Resets slots 0 to 16 and the level counts, then draws random pairs until
		// findacceptchoice has accepted 16.
		for(int i=0;i<17;i++)
		{theRezult[i]=0;theAnswer[i]=0;theAnswerst[i]="";
		for(int j=1;j<3;j++){number[i][j]=0;}
		isgivenanswer[i]=false;
		}	
		for(int i=1;i<4;i++){oflevel[i]=0;}	

		allexercises=0;
		int  n1=0,n2=0;
		Random randints =new Random();

		while(allexercises<16)
		{
		 // nextInt(9) gives 0 to 8, so each operand is 1 to 9 and each sum is 2 to 18.
		 n1=1+randints.nextInt(9);
		 n2=1+randints.nextInt(9);
		 findacceptchoice( n1,  n2);

		}// end while

	}

//--------------------

		int postowrite;
	/**
	 * postowrite, declared just above, is the current answer position. This method sets it to the
	 * lowest exercise without an answer. When all 16 are answered it stays 17, and callers check
	 * postowrite<17 before touching the answer boxes.
	 */
	public void findthenextfreeposition()
	{
		int ii=1;
		postowrite=17;
		boolean found=false;
		while((ii<17)&(found==false))
		{
			if(!isgivenanswer[ii]){postowrite=ii;found=true;}
			ii=ii+1;
		}
	}//end findthenextfreeposition
//-------------
	public void finddateString()
	{
		// Formats the current date with the pattern dd-MM-yyyy; this text is saved in the history
		// and shown in the date column.
		Date dd=Calendar.getInstance().getTime();
		SimpleDateFormat ft=new SimpleDateFormat("dd-MM-yyyy");
		strDate=ft.format(dd);
	}
//----------------
public  void findthesuccesses() 
{
// Counts answered exercises whose answer equals the sum; an empty theAnswerst marks a box left
// blank, which is not counted.
theSuccesses=0;
for(int  i=1;i<17;i++)
{
 
if(((theAnswer[i]==theRezult[i])&(theAnswerst[i]!="")))  {theSuccesses=theSuccesses+1;}

} //end   for(int  i=1;i<17;i++){

}

//----------------

public void definetext(int sstage)
	{
		// Fills textofline for the given stage; lines this call does not set keep the text from
		// earlier calls.
		switch(sstage)
		{
			case 1:
			textofline[1]="These instructions are presented only  the first time."; 		
			textofline[2]="In order for the exercises to be presented, you have to click on the arrow button.";
			textofline[3]="Next to the first exercise there will be a green position to write the answer. ";
			textofline[4]="When you click on a number button, the number will be written in the green ";		
			textofline[5]=" position. ";
			textofline[6]="When you answer an exercise, a new green position is presented  for the next ";	
			textofline[7]="answer.";
			textofline[8]="If you want to correct an answer, click on it and it will change to  green.";
			textofline[9]="When you finished all the exercises you should click on the 'END' button.";			
	break;
		case 2:
			textofline[1]="If you want to correct an answer, click on it and it will change to  green. "; 		
			textofline[2]="When you finished all the exercises you should click on the 'end' button.";
	
	break;
		
			case 3:	
			 // Stage 3 recomputes the score and formats the time. For example, 75 seconds gives
			 // minutes 1 and seconds 15, written as 1  minute and  15 seconds; under a minute only
			 // the seconds part is shown.
			 findthesuccesses();	
			textofline[1]="You have "+Integer.toString(theSuccesses)+" correct answers in 16 exercises";
			int minutes=theSeconds/60;
			int seconds=theSeconds%60;
			String minutesst=Integer.toString(minutes)+" minutes and ";
			if(minutes==1)minutesst="1  minute and  ";
			if(minutes==0)minutesst=" ";
			
			String secondsst=Integer.toString(seconds)+" seconds";
			if(seconds==1)secondsst="1 second";
			textofline[2]="time you needed "+minutesst+secondsst;  
			textofline[3]="If you want to see a way you could work, click on a wrong red answer.";
			textofline[4]="If you want to do the test again, click on the first button when it is enabled.";
			textofline[5]="";
			textofline[6]="";
			
		break;
		}// end switch	

	}//end definetext
//---------------------------
public void writeinstructions(int sstage)
{
// The texts come from definetext first. Each stage then places the pink panel, exithelpb and as
// many lines as that stage uses.
definetext( sstage);
int ii;
int fontSize;

			switch(sstage)
		{
		case 1:
		// Stage 1 covers most of the screen and shows gob, the only way to reach the exercises on
		// a first run.
		findtheposition(200,40,1020,460 );
		instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
		instructionsLabel.setIcon(pinkIcon);
		findtheposition(230,440,50, 40 );
		exithelpb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(290,440,50, 40);
		gob.setBounds(xpos,ypos,xwidth,yheight);
		gob.setEnabled(true);
		fontSize=(int)(28*xpixel);
for(ii=1;ii<10;ii++)
		{
			findtheposition(220,10+40*ii,1000,40 );
			lineLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[ii].setText(textofline[ii]);
			lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		}
	break;			
		case 2:
		findtheposition(200,550,1020,160);
		instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
		instructionsLabel.setIcon(pinkIcon);
		findtheposition(230,660, 50, 40);
		exithelpb.setBounds(xpos,ypos,xwidth,yheight);
		fontSize=(int)(28*xpixel);
		for(ii=1;ii<3;ii++)
		{
			findtheposition(230,520+35*ii,1000,35 );
			lineLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[ii].setText(textofline[ii]);
			lineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		}
	break;
	
	case 3:
			findtheposition(200,390,1020,340 );
		instructionsLabel.setBounds(xpos,ypos,xwidth,yheight);
		instructionsLabel.setIcon(pinkIcon);
		findtheposition( 240,670, 50,  40 );
		exithelpb.setBounds(xpos,ypos,xwidth,yheight);
		fontSize=(int)(28*xpixel);
		findtheposition(240,400,1000,35 );
			lineLabel[1].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[1].setText(textofline[1]);
			lineLabel[1].setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(240,435,1000,35 );
			lineLabel[2].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[2].setText(textofline[2]);
			lineLabel[2].setBounds(xpos,ypos,xwidth,yheight);
		
			int y=470;
		//--
			if(theSuccesses<16)
				{
				for(ii=1;ii<3;ii++)
				{
				y=y+35;	
				findtheposition(240,y,1000,35 ); //
			lineLabel[ii+2].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[ii+2].setText(textofline[ii+2]);
			lineLabel[ii+2].setBounds(xpos,ypos,xwidth,yheight);
					
				}//end for
				} // if(theSuccesses<16)

			findtheposition(240,y+35,1000,35 ); //
			lineLabel[5].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[5].setText(textofline[5]);
			lineLabel[5].setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(240,y+70,1000,35 ); //
			lineLabel[6].setFont(new Font("Serif", Font.BOLD,fontSize));
			lineLabel[6].setText(textofline[6]);
			lineLabel[6].setBounds(xpos,ypos,xwidth,yheight);

			// One star for more than 10 correct answers, a second for more than 14.
			if(theSuccesses>10)
			{findtheposition(900,400,60,60);
starLabel[1].setBounds(xpos,ypos,xwidth,yheight);}
			if(theSuccesses>14)
			{findtheposition(970,400,60,60);
			starLabel[2].setBounds(xpos,ypos,xwidth,yheight);}
	break;
		}//end switch

}//end writeinstructions
//---------------

	public void buttonsenabled()
	{
		// Enables all 22 answer labels; mouseClicked ignores clicks on disabled ones.
		for(int i=0;i<22;i++)
		{
			textbuttonLabel[i].setEnabled(true);
		}
	}//end buttonsenabled
	public void buttonsnotenabled()
	{
		for(int i=0;i<22;i++)
		{
			textbuttonLabel[i].setEnabled(false);
		}
	}//end buttonsnotenabled()	
//---------------------------
public void givehelp()
{

	// Sets up the help panel with exithelpb, go1b and a hint line, and sets gostep to -1. The
	// first go1b click raises it to 0, which draws only the exercise line; each later click adds
	// one step.
	int fontSize=(int)(30*xpixel);
	for(int ii=0;ii<21;ii++)
			  {
		
		texthelpLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
		 texthelpLabel[ii].setHorizontalAlignment(JLabel.LEFT);
		
		}
findtheposition(200,10,1020,570);
baseLabel.setBounds(xpos,ypos,xwidth,yheight);

		findtheposition(250,520, 50, 40);
		exithelpb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(310,520, 50, 40);
		go1b.setBounds(xpos,ypos,xwidth,yheight);
		
		findtheposition(370,520, 800, 40);
		texthelpLabel[10].setText("(click on the arrow if it is enabled)");
		texthelpLabel[10].setBounds(xpos,ypos,xwidth,yheight);

// The make-ten help stacks its lines from design y 30, while the number-line help uses fixed y
// values below the number line.
if(thehelp==2) ycoordinate=30;
		 gostep=-1;
	
}//end givehelp
//--------------------


public void clearinstructions()
{
	// Hides the instructions and help components by giving them zero bounds, then enables the
	// navigation buttons again. playb returns only outside the solving stage, and theendb only
	// inside it.
	instructionsLabel.setBounds(0,0,0,0);
	exithelpb.setBounds(0,0,0,0);
	gob.setBounds(0,0,0,0);
	go1b.setBounds(0,0,0,0);
	go2b.setBounds(0,0,0,0);
	instructions1b.setEnabled(true);
	for(int ii=1;ii<11;ii++)
		 {
			lineLabel[ii].setBounds(0,0,0,0);
	}
	
	exitb.setEnabled(true);
	baseLabel.setBounds(0,0,0,0);
	for(int ii=0;ii<21;ii++)
		{
			texthelpLabel[ii].setBounds(0,0,0,0);
			helpLabel[ii].setBounds(0,0,0,0);
		}
	for(int ii=0;ii<11;ii++)
		{ 
			texthelpLabel[ii].setBounds(0,0,0,0);
			verticallineLabel[ii].setBounds(0,0,0,0);
			linenumberLabel[ii].setBounds(0,0,0,0);
			 unitarcLabel[ii].setBounds(0,0,0,0);
		}
	
				 numberlinebaseLabel.setBounds(0,0,0,0);
				numberlineLabel.setBounds(0,0,0,0);
				 arcLabel.setBounds(0,0,0,0);
	go2b.setBounds(0,0,0,0);
	if(stage!=2)	playb.setEnabled(true);
	homeb.setEnabled(true);
	exitb.setEnabled(true);	
	instructions1b.setEnabled(true);
	if(stage==2)theendb.setEnabled(true);
	starLabel[1].setBounds(0,0,0,0);
	starLabel[2].setBounds(0,0,0,0);	

}// end clearinstructions

//----------------------------
public void drawnumberline()
{
// Draws the base rectangle, the horizontal line at design y 130, and eleven ticks at x 310 + 80 ×
// i with the numbers 0 to 10 below them. givehelp1 lines its arcs up with these same x values.
findtheposition(260,50,900,150);  // rectangle to write in
                	numberlinebaseLabel.setBounds(xpos,ypos,xwidth,yheight);
			findtheposition(260,130,900 ,5);    // number line
                	numberlineLabel.setBounds(xpos,ypos,xwidth,yheight);
			for(int ii=0;ii<11;ii++)
			{
			findtheposition(310+80*ii,120,5 ,24);    // line
               	verticallineLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
			// line numbers
			findtheposition(295+80*ii,144,40 ,40);
               	linenumberLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
			}
}//end drawnumberline

//----------------

	public void initialiseHistory()
	{
		// Opening and closing a new writer leaves an empty history file, creating it if it does
		// not exist.
		HistoryData historyfile=new HistoryData();
		historyfile.openfile();	
		historyfile.closefile();
	}//end initialiseHistory()


	public void Dealwritehistoryfile()   // save data finish
	{	
	
		// The old records must be read before openfile, because opening the writer empties the
		// file. All the old records are then written back, followed by the current run, so the
		// file grows by one line.
		history.readhistoryfile();   // fill the arrays
		HistoryData historyfile=new HistoryData();
		if(historyfile.openfile()!=0)return;   // the file cannot be written: the result is shown, not saved

		for(int ii=1;ii<allrecords+1;ii++)	
		{
		historyfile.addRecord (stdate[ii],succ[ii],sec[ii]);
		}
		historyfile.addRecord (strDate,theSuccesses,theSeconds);
		historyfile.closefile();
	}//end Dealwritehistoryfile
//------------------------------
	public void makesttime()
	{
		int minutes,seconds;
		// Builds each duration text; for example, 95 seconds gives 1  m. and 35 s., and 40 seconds
		// gives 40 s.
		for(int ii=1;ii <(allrecords+1);ii++)	
		{
		minutes=sec[ii]/60;
		seconds=sec[ii]%60;

		String minutesst="";
		if(minutes>0)minutesst=Integer.toString(minutes)+"  m. and ";
		String secondsst=Integer.toString(seconds)+" s.";  
		sttime[ii]=minutesst+secondsst;
		}//end for
				
	}//makesttime
//---------------------------------

	int fromwhere;


public void displayHistory()
{	

// Reloads the file, then shows at most the ten newest records. With more than ten, theFirst starts
// at allrecords - 9 and the arrows appear, with up disabled because the newest are already shown;
// for example, 14 records show records 5 to 14.
history.readhistoryfile();
int fontSize=(int)(26*xpixel);
for(int i=1;i<11;i++)
{
	for(int j=1;j<4;j++)
	{
		texthistoryLabel[i][j].setFont(new Font("Serif", Font.BOLD, fontSize));
	}
}
	fontSize=(int)(24*xpixel);
for(int ii=1;ii<4;ii++)
	{
	explainLabel[ii].setFont(new Font("Serif", Font.BOLD, fontSize));
	}

	explainLabel[1].setText("date");
	explainLabel[2].setText("succ. in 16 exercises");
	explainLabel[3].setText("time");
	makesttime();
	
		findtheposition(700,70,170,40);
		explainLabel[1].setBounds(xpos,ypos,xwidth,yheight);
		explainPanelLabel[1].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(890,70,240,40); 
		explainLabel[2].setBounds(xpos,ypos,xwidth,yheight);
		explainPanelLabel[2].setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(1150,70,180,40);
		explainLabel[3].setBounds(xpos,ypos,xwidth,yheight);
		explainPanelLabel[3].setBounds(xpos,ypos,xwidth,yheight);
	
		int ii=1;
		int y1=70;
		if(allrecords>10)
		{
		ii=allrecords-9;

		findtheposition(940,630,40,60);  
		downarrowLabel.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(1040,630,40,60);  
		uparrowLabel.setBounds(xpos,ypos,xwidth,yheight);
		uparrowLabel.setEnabled(false);
		downarrowLabel.setEnabled(true);
		}//end if(allrecords>10)
		
		theFirst=ii;
		int jj=0;
		for(int i=ii;i<(allrecords+1);i++)
		{

		jj=jj+1;
		// Row jj sits at design y 70 + 50 × jj, so the first row is at 120, below the headings at
		// 70.
		findtheposition(700,y1+50*jj,170,40);
		historyLabel[jj][1].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][1].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][1].setText(stdate[i]);

		findtheposition(890,y1+50*jj,240,40);
		historyLabel[jj][2].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][2].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][2].setText(Integer.toString(succ[i]));

		findtheposition(1150,y1+50*jj,180,40);
		historyLabel[jj][3].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][3].setBounds(xpos,ypos,xwidth,yheight);
		texthistoryLabel[jj][3].setText(sttime[i]);
		
		}

	}//end of displayHistory
//---------------------------------------

	public void imagesrun()
	{
		// Places answer buttons 1 to 10 in a row at design y 590 and 11 to 20 at y 650, each at x
		// = 320 + 65 × n, then draws a new exercise set.
		exerciseison=true;
		issolving=false;
		 int fontSize=(int)(44*xpixel);
		for(int ii=1;ii<11;ii++)
		{
			textbuttonLabel[ii].setFont(new Font("Serif", Font.BOLD,fontSize));
			
			buttonLabel[ii].setIcon(nullIconY);
			textbuttonLabel[ii].setText(Integer.toString(ii));
			findtheposition(320+ii*65,590,60,50 );
			buttonLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
			textbuttonLabel[ii].setBounds(xpos,ypos,xwidth,yheight);
		}
		 fontSize=(int)(44*xpixel);
		for(int ii=1;ii<11;ii++)
		{
			textbuttonLabel[ii+10].setFont(new Font("Serif", Font.BOLD,fontSize));
			buttonLabel[ii+10].setIcon(nullIconY);
			textbuttonLabel[ii+10].setText(Integer.toString(ii+10));
			findtheposition(320+ii*65,650,60,50 );
			buttonLabel[ii+10].setBounds(xpos,ypos,xwidth,yheight);
			textbuttonLabel[ii+10].setBounds(xpos,ypos,xwidth,yheight);
		}
		// panels
		findtheposition(365,580,685 , 130 );	            
		answersPanelLabel1.setBounds(xpos,ypos,xwidth,yheight);

	defineexercise();
	theendb.setEnabled(false);
	exitb.setEnabled(false);

	// On the first run the answer buttons stay disabled and the instructions show, so no answer
	// can be given before gob. Later runs go straight to the exercises.
	if(firsttime){
				stage=1;
		instructions1b.setEnabled(false);
		homeb.setEnabled(false);
		buttonsnotenabled();	 
		writeinstructions(1);

	}		
		
	else{
				stage=2;

				exitb.setEnabled(true);
		homeb.setEnabled(true);
		instructions1b.setEnabled(true);		
		writeexercises();
		issolving=true;
		
				
	}
		
}//end imagesrun

//----------------

//---------------------------------screens-----------------------------------

	public void clearHistoryDisplay()
	{
	// Moves the history headings and rows off screen to x -1000, and hides the arrows and stars.
	for(int ii=1;ii<4;ii++)
		{explainPanelLabel[ii].setBounds(-1000,0,0,0);explainLabel[ii].setBounds(-1000,0,0,0);}
		for(int i=1;i<11;i++)
			 {
				 for(int j=1;j<4;j++)
				{
				historyLabel[i][j].setBounds(-1000,0,0,0);
				texthistoryLabel[i][j].setBounds(-1000,0,0,0);
				}
			}
		
		uparrowLabel.setBounds(0,0,0,0);
		downarrowLabel.setBounds(0,0,0,0);
		starLabel[1].setBounds(0,0,0,0);
		starLabel[2].setBounds(0,0,0,0);

	}//end clearHistoryDisplay
	public void screenForChoices()
	{

		// Splits the window into a left panel with the title and a right panel with the history
		// buttons, and moves play and help components off screen.
		clearHistoryDisplay();      
		playb.setEnabled(true);

	for(int ii=1;ii<4;ii++)
		{explainPanelLabel[ii].setBounds(0,0,0,0);explainLabel[ii].setBounds(0,0,0,0);}
	explainPanel1.setBounds(-1000,0,0,0); 
	explainLabel1.setBounds(-1000,0,0,0);
		for(int ii=0;ii<22;ii++)
		{
			textbuttonLabel[ii].setBounds(-1000,0,0,0);
			buttonLabel[ii].setBounds(-1000,0,0,0);
		}// end 
		 for(int i=1;i<11;i++)
			 {
				 for(int j=1;j<4;j++)
				{
				 	 	 historyLabel[i][j].setBounds(-1000,0,0,0);
					 texthistoryLabel[i][j].setBounds(-1000,0,0,0);
					}
			}
		for(int ii=0;ii<21;ii++) 
		{
		helpLabel[ii].setBounds(-1000,0,0,0);
        	texthelpLabel[ii].setBounds(-1000,0,0,0);
		}
	opLabel.setBounds(-1000,0,0,0);
	op2Label.setBounds(-1000,0,0,0);

	backgroundPanelLabel.setBounds(0,0,screenW/2,screenH);
	backgroundPanelLabel.setIcon(blueIcon );
	 historyPanelLabel.setIcon(lightblueIcon);
	 historyPanelLabel.setBounds(screenW/2,0,screenW/2,screenH); 
	findtheposition(70,160 ,530,80);
	infoPanelLabel.setBounds(xpos,ypos,xwidth,yheight);
	 int fontSize=(int)(22*xpixel);
	infoLabel1.setFont(new Font("Serif", Font.BOLD, fontSize));
	infoLabel1.setForeground(Color.blue);      
	  infoLabel1.setHorizontalAlignment(JLabel.CENTER);
	    infoLabel1.setVerticalAlignment(JLabel.CENTER);
	infoLabel1.setText("ADDITION OF ONE-DIGIT NUMBERS");
	infoLabel2.setFont(new Font("Serif", Font.BOLD, fontSize));
	infoLabel2.setForeground(Color.blue);      
	  infoLabel2.setHorizontalAlignment(JLabel.CENTER);
	  infoLabel2.setVerticalAlignment(JLabel.CENTER);
	infoLabel2.setText("WITH RESULT UP TO 18");

          	findtheposition(70,160,530,40 );
	infoLabel1.setBounds(xpos,ypos,xwidth,yheight);
          	findtheposition(70,200 ,530 ,40);
	infoLabel2.setBounds(xpos,ypos,xwidth,yheight);
	
	findtheposition(700,20,170,30);
	historyb.setBounds(xpos,ypos,xwidth,yheight);
	findtheposition(890,20,250,30);
	newhistoryb.setBounds(xpos,ypos,xwidth,yheight);
	clearHistoryDisplay();
	}//end screenForChoices
//---------------------------------
	public void clearScreenOfplay()
	{

	// Hides the 16 exercise rows, clears the typed answers and resets the answer boxes to IconO,
	// so a new run starts without marks from the last one.
	for(int i=1;i<17;i++)
	{
		operationPanelLabel[i].setBounds(0,0,0,0);
		textnumberLabel[i][1].setBounds(0,0,0,0);
		textoperLabel[i].setBounds(0,0,0,0);
             textnumberLabel[i][2].setBounds(0,0,0,0);
		textequalLabel[i].setBounds(0,0,0,0);
 		textnumberLabel[i][3].setBounds(0,0,0,0);
 		textnumberLabel[i][3].setText(""); 	
		answerLabel[i][1].setBounds(0,0,0,0); 
		answerLabel[i][1].setIcon(IconO);  
 		textnumberLabel[i][4].setBounds(0,0,0,0);
		answerLabel[i][2].setBounds(0,0,0,0);
	}

starLabel[1].setBounds(0,0,0,0);
starLabel[2].setBounds(0,0,0,0);

}//end clearScreenOfplay()

//---------------
public void clearhelp()
	{

// Hides the help base, the help buttons, the help texts and the stars.
baseLabel.setBounds(0,0,0,0);
selectionLabel.setBounds(0,0,0,0);
exithelpb.setBounds(0,0,0,0);
gob.setBounds(0,0,0,0);
	for(int ii=0;ii<21;ii++) 
		{
		helpLabel[ii].setBounds(-1000,0,0,0);
        	texthelpLabel[ii].setBounds(-1000,0,0,0);
		}
starLabel[1].setBounds(0,0,0,0);
starLabel[2].setBounds(0,0,0,0);

}//end clearhelp
//-------------------

	public void screenForPlay()
	{
	// Hides the menu, shows the wall over the top three quarters and the floor over the bottom
	// quarter, and places home, instructions and END. It then starts a run through imagesrun.
	clearHistoryDisplay();
	backgroundPanelLabel.setBounds(-3000,0,0,0);
	historyPanelLabel.setBounds(-3000,0,0,0);
	historyb.setBounds(-400,0,0,0);
	newhistoryb.setBounds(-400,0,0,0);

	infoPanelLabel.setBounds(-3000,0,0,0);
	backgroundPanelLabel.setBounds(-1000,0,0,0);
	historyPanelLabel.setBounds(-1000,0,0,0);
	infoLabel1.setBounds(-1000,0,0,0);
	infoLabel2.setBounds(-1000,0,0,0);
	wallPanelLabel.setBounds(0,0,screenW,(int)(0.75*screenH));
		floorPanelLabel.setBounds(0,(int)(0.75*screenH),screenW,(int)(0.25*screenH));

				findtheposition(20,135,65,55 );
		homeb.setBounds(xpos,ypos,xwidth,yheight);
		findtheposition(20,200,65,55 );
		instructions1b.setBounds(xpos,ypos,xwidth,yheight);
		instructions1b.setEnabled(true);
		
		findtheposition(20,265,65,55);
		theendb.setBounds(xpos,ypos,xwidth,yheight);
		theendb.setEnabled(true);

		imagesrun();
	}//end screenForPlay
	
//-----------End screens----------------------------------

	class theMouseListener extends MouseInputAdapter
	{ 
		public theMouseListener()
		{
		}
		public void mouseClicked ( MouseEvent event )
		{

		// Shows one older record: the ten rows are refilled starting from theFirst - 1. Each arrow
		// is then enabled or disabled by whether the rows now reach the newest or the oldest
		// record.
		if ( event.getSource() == downarrowLabel )
		{		

			int nn=theFirst-1;
			if(theFirst>1) 
			{
				for(int ii=1;ii<11;ii++)
				{
			  	texthistoryLabel[ii][1].setText(stdate[nn]);
			  	texthistoryLabel[ii][2].setText(Integer.toString(succ[nn]));
				texthistoryLabel[ii][3].setText(sttime[nn]);
				nn=nn+1;
				}
			theFirst=theFirst-1;
			if(theFirst==(allrecords-9))uparrowLabel.setEnabled(false);else uparrowLabel.setEnabled(true);
			if(theFirst==1)downarrowLabel.setEnabled(false);else downarrowLabel.setEnabled(true);
			}// 
		}//end if(downarrowLabel
		if ( event.getSource() == uparrowLabel )
		{
			int nn=theFirst;
			// Shows one newer record by refilling the rows from theFirst + 1, while the rows do
			// not yet end at the newest record.
			if(theFirst<(allrecords-9)) 
			{
				for(int ii=1;ii<11;ii++)
				{
			 	nn=nn+1;
				texthistoryLabel[ii][1].setText(stdate[nn]);
			  	texthistoryLabel[ii][2].setText(Integer.toString(succ[nn]));
					texthistoryLabel[ii][3].setText(sttime[nn]);
				}
		
			theFirst=theFirst+1;
				if(theFirst==(allrecords-9))uparrowLabel.setEnabled(false);else uparrowLabel.setEnabled(true);
					if(theFirst==1)downarrowLabel.setEnabled(false);else downarrowLabel.setEnabled(true);

			}// 
		}//end if(uparrowLabel

// The two circles work as a pair: the clicked one gets circledotIcon and the other gets
// circleWIcon.
if ( event.getSource() == circle1Label )
{
circle1Label.setIcon(circledotIcon);
circle2Label.setIcon(circleWIcon);		

		}// end if
if ( event.getSource() == circle2Label )
{
circle1Label.setIcon(circleWIcon);
circle2Label.setIcon(circledotIcon);
}// end if


for(int ii=1;ii<17;ii++)
{
if(event.getSource() == textnumberLabel[ii][3])
	{
	
	// While solving, a click on an answer box clears that answer and makes the box the current
	// position; the previous current box, if any, loses its IconG mark.
	if(issolving)
		{
			if(postowrite<17) answerLabel[postowrite][1].setIcon(IconO);
postowrite=ii;
	isgivenanswer[postowrite]=false;
		textnumberLabel[ii][3].setText("");
             theAnswer[postowrite]=0;
		theAnswerst[postowrite]="";
		answerLabel[postowrite][1].setIcon(IconG);
		}

	// After END, with exerciseison and issolving both false, a click on a wrong or blank answer
	// opens help for that exercise: number-line help for sums up to 10, make-ten help for larger
	// sums.
	if((!exerciseison)&((!issolving)&((theAnswer[ii]!=theRezult[ii])||(theAnswerst[ii]==""))))
			{

			clearinstructions();
			
			ycoordinate=0;
			 gostep=0;
			go1b.setEnabled(true);
			go2b.setEnabled(true);
			playb.setEnabled(false);
			homeb.setEnabled(false);
			exitb.setEnabled(false);
			instructions1b.setEnabled(false);
			exithelpb.setEnabled(true);
			// postowrite now names the exercise that the help threads read.
			postowrite=ii;
			if(theRezult[ii]<11)
				{thehelp=1;
				drawnumberline();}
			else thehelp=2;
			givehelp();	
		
		}// end if wrong answer after the test
	}// end if textnumberLabel


}//end for

	for(int ii=0;ii<22;ii++)
	{
	// A click on an enabled answer button writes its number into the current position, records it,
	// and moves on to the lowest unanswered exercise. When all are answered, postowrite becomes 17
	// and no box is marked.
	if((event.getSource() == textbuttonLabel[ii])&textbuttonLabel[ii].isEnabled())  
	{
         issolving=true;
	 textnumberLabel[postowrite][3].setText(Integer.toString(ii));
	 answerLabel[postowrite][1].setIcon(IconO);
	 theAnswer[postowrite]=ii;
 	theAnswerst[postowrite]=Integer.toString(ii);
	isgivenanswer[postowrite]=true;
	findthenextfreeposition();
	if(postowrite<17) answerLabel[postowrite][1].setIcon(IconG);
	}//end if(event.getSource() == textbuttonLabel[ii])
	
	}//end for(int ii=0;ii<22;ii++)
	

		}// end mouseClicked
		public void mouseDragged ( MouseEvent event )

		{
		}//end mouseDragged

		public void  mousePressed( MouseEvent event  )
		{
		} // end mousePressed

		public void mouseReleased( MouseEvent event )
		{
		} // end method mouseReleased

		public void mouseEntered( MouseEvent event )
		{
		} // end method mouseEntered

		public void mouseExited( MouseEvent event )
		{
		} //end method mouseExited

	}//end class theMouseListener
//------------------------------

	}//end class NewFrame
