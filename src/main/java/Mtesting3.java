/*
 * Shows a NewFrame on the Swing event thread.
 */
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Mtesting3
{
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public void run() 
			{
				JFrame frame= new NewFrame();

				// The close button does nothing, so NewFrame has to handle closing itself.
				frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

				frame.setVisible(true);
			}
		});
	}
}
