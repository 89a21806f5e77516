package sk.dorvaro.itimer.objects;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

/**
 * Accepts directories plus files whose last three name characters appear in extensions.
 */
public class AnyFileFilter implements FileFilter 
{

		/**
		 * Entries must be three-character strings without the dot, such as "txt" for "a.txt".
		 * Matching is case-sensitive.
		 */
		public Vector extensions;
		
		public boolean accept(File pathname) 
		{
			boolean ret = false;
			// With extensions null, everything is rejected, directories too.
			if (extensions != null)
			{
				if (pathname.isDirectory())
				{
					ret = true;
				}
				else
				{
					// compares the last three characters of the name against the allowed extensions
					if (pathname.getName().length() >= 3)
						ret = extensions.contains(pathname.getName().substring(pathname.getName().length()-3));
				}
			}
			return ret;
		}
}
