// Stand-in for EnLoader, the FirstMaths loader, which is outside this project.
// It shows no menu and starts nothing: it appends the six values it was started with to EnLoader.log in its working folder, and ends.
import java.io.FileWriter;
import java.io.IOException;

public class EnLoader
{
	public static void main(String[] args) throws IOException
	{
		String line="";
		for(String name : new String[] {"lvl", "case", "page", "choice", "fromwhereLoader", "usr"})
		{
			line=line+name+"="+System.getProperty(name)+" ";
		}
		try(FileWriter log=new FileWriter("EnLoader.log", true))
		{
			log.write(line.trim()+"\n");
		}
	}
}
