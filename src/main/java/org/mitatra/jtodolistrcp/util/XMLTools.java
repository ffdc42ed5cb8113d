package org.mitatra.jtodolistrcp.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLTools
{
	public static final String FC_TEMPFILE_EXT  = "fctmp";
	
	public static String boolToYesNo(boolean bool)
	{
		if(bool)
			return "yes";
		
		return "no";
	}
	
	/**
	 * Gets a file object for a valid File-URI for both local an remote files.
	 * 
	 * @param uriPath
	 *          The String path of the file
	 * 
	 * @return File object the uri path is pointing to
	 * 
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public static File getFileFromURI(String uriPath) throws URISyntaxException, IOException
	{
		File file = null;
		URI uri = new URI(uriPath);
		URL url = uri.toURL();
		
		// Non-file URLs are copied into a temp file that is deleted when the JVM exits. File URLs
		// map directly to their decoded path and are not copied.
		if(!url.getProtocol().equals("file"))
		{
			DataInputStream fis = new DataInputStream(url.openStream());
			FileOutputStream fos = null;
			
			try
			{
				String tempFileName = XMLTools.getTempFilename();
				file = new File(tempFileName);
				file.deleteOnExit();			
				fos = new FileOutputStream(file);
				byte[] buff = new byte[16];
				int i = 0;
				
				// read returns -1 at the end of the stream. Only i bytes are written, because a
				// read can fill the buffer only in part.
				while ((i = fis.read(buff)) > -1)
				{
					fos.write(buff, 0, i);
				}
			}
			finally
			{
				// Both streams are closed on the error path too.
				if (fos != null)
					fos.close();
				fis.close();
			}
			
			return file;
		}
		
		file = new File(uri.getPath());
		
		return file;
	}
	
	public static String getNumChars(char c, int num_chars)
	{
		String str = "";
		
    // A count of zero or less gives an empty string.
    for (int k = 0; k < num_chars; k++)
      str += c;
		
		return str;
	}
	
	public static String getTempFilename()
	{
		int sec = 0;
		String filename = getTempFilename(sec);
		File tmpFile = new File(filename);
		
		// The counter rises until no file with the candidate name exists.
		while(tmpFile.exists())
		{
			sec++;
			
			filename = getTempFilename(sec);
			tmpFile = new File(filename);
		}
		
		return filename;
	}
	
	/**
	 * Searches depth-first. Each element is checked before its children, null entries are skipped,
	 * and null is returned when nothing matches.
	 */
	public static Element getXMLNode(List xmlList, String findNode)
	{
		for(int i = 0; i < xmlList.size(); i++)
		{
			Element item = (Element)xmlList.get(i);
			
			if(item != null)
			{
				if(item.getName().equals(findNode))
				{
					return item;
				}
				
				Element elemReturn = getXMLNode(item.getChildren(), findNode);
				
				if(elemReturn != null)
				{
					return elemReturn;
				}
			}
		}
		
    return null;
	}
	
	public static String xmlToString(Document doc)
	{
		XMLOutputter xmlOut = new XMLOutputter();
        
        xmlOut.setFormat(Format.getPrettyFormat());
        return xmlOut.outputString(doc);
	}
	
	public static String xmlToString(Element doc)
	{
		return xmlToString(doc, true);
	}
	
	public static String xmlToString(Element doc, boolean showXMLHeader)
	{
		XMLOutputter xmlOut = new XMLOutputter();
        
        xmlOut.setFormat(Format.getPrettyFormat());
        
        // A fixed UTF-8 declaration is put in front, because outputString of an Element writes no
        // declaration.
        if(showXMLHeader)
        	return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xmlOut.outputString(doc);
   
        return xmlOut.outputString(doc);
	}
	
	/**
	 * Gets a temporary file name
	 * 
	 * @param sec
	 *          The counter to make unique names
	 * 
	 * @return String of the temporary file
	 */
	private static String getTempFilename(int sec)
	{
		// Example: tmpdir, separator, "1700000000000X0.fctmp", built from the current millis and
		// the counter.
		return System.getProperty("java.io.tmpdir") + System.getProperty("file.separator") + System.currentTimeMillis() + "X" + sec + "." + FC_TEMPFILE_EXT;
	}
}
