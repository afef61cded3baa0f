/*
 * Loads menu items into a Vector of GItem records, after first filling the static SysProp settings
 * from the SystemProp.tmx asset. Both sources are read into one string of semicolon-separated
 * fields: settings take nine fixed positions and items are read eight fields at a time. Item data
 * comes either from an HTTP POST that sends SysProp.Customerid as "id", or from the castle1.tmx
 * asset, so the settings must be parsed first. ReadFile and getEventsFromAnXML only open
 * castle1.tmx, and the latter renders its XML parse events as text.
 */
package RSys.Menueditor;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ReadData {
	Vector<GItem> GetDatas(Activity act,boolean FromWeb) throws UnsupportedEncodingException, IOException
	{
		Vector<GItem> temp=new Vector<GItem>();
    	InputStreamReader reader;
    	InputStreamReader reader2;
    	BufferedReader br2;
		reader2 = new InputStreamReader(act.getAssets().open("SystemProp.tmx"), "UTF-8");
		br2=new BufferedReader(reader2);
		String Temp2="";
		// Lines are joined with no separator, so line breaks never act as field delimiters and a
		// field split over two lines is joined back together.
		while (br2.ready())
		{
			Temp2=Temp2+br2.readLine();
		}
		br2.close();
    	Pattern p2 = Pattern.compile(";");
    	String[] article2 = p2.split(Temp2);   
    	// Numeric fields keep only digits and dots before parsing, e.g. " 12 " becomes "12". An
    	// empty result throws NumberFormatException, and fewer than nine fields throws
    	// ArrayIndexOutOfBoundsException.
    	SysProp.Customerid=article2[0].replaceAll("[^0-9.]", "");
    	SysProp.Mobnumber=article2[1].replaceAll("[^0-9.]", "");
   	SysProp.FontSize= Float.valueOf(article2[2].replaceAll("[^0-9.]", "") );
    	// Colour strings are kept exactly as read, spaces included, and later go to
    	// Color.parseColor in the list adapter.
    	SysProp.FontColor=article2[3];
    	SysProp.shadowColor=article2[4];
        // Each flag is true only when its digits parse to 1; any other number makes it false.
        if( Integer.parseInt(article2[5].replaceAll("[^0-9.]", ""))==1)SysProp.buying=true;else  SysProp.buying=false;
        SysProp.Vahed=article2[6];
        if( Integer.parseInt(article2[7].replaceAll("[^0-9.]", ""))==1)SysProp.ShowCost=true;else  SysProp.ShowCost=false;
        if( Integer.parseInt(article2[8].replaceAll("[^0-9.]", ""))==1)SysProp.ShowAdvertise=true;else  SysProp.ShowAdvertise=false;
    	if(FromWeb){
        	DefaultHttpClient httpclient = new DefaultHttpClient();
        	HttpPost httppost = new HttpPost("http://www.menudata.example/ShowUdata.php");
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
        	nameValuePairs.add(new BasicNameValuePair("id", SysProp.Customerid));
        	httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        	// The response entity is buffered into memory before the connection manager is shut
        	// down, so the stream read below still works after shutdown.
        	HttpResponse response = httpclient.execute(httppost);
        	HttpEntity ht = response.getEntity();
        	BufferedHttpEntity buf = new BufferedHttpEntity(ht);
        	InputStream is = buf.getContent();	
        	httpclient.getConnectionManager().shutdown();
    		 reader = new InputStreamReader(is, "UTF-8");
    	}
    	else
    	{
    		 // The asset uses the same field layout as the web response.
    		 reader = new InputStreamReader(act.getAssets().open("castle1.tmx"), "UTF-8");
    	}
		BufferedReader br=new BufferedReader(reader);
		String Temp="";
		
		while (br.ready())
		{
			Temp=Temp+br.readLine();
		}
		br.close();
    	Pattern p = Pattern.compile(";");
    	String[] article = p.split(Temp);
    	// each item has 8 fields
		for(int i=0;i+7<article.length;i=i+8)
		{
				// The loop condition i+7<length takes only complete groups of eight and drops any
				// trailing partial group. For example, 19 fields give two items, from indexes 0
				// and 8, and fields 16 to 18 are ignored.
				GItem G=new GItem();
				//Id,Pid,title,SubTitle1,Ismahsool,Iscomment,ImgName,SubTitle2
				G.id=Integer.parseInt(article[i].replaceAll("[^0-9.]", ""));
				G.Pid=Integer.parseInt(article[i+1].replaceAll("[^0-9.]", ""));
				G.title=article[i+2];
				G.Subtitle1=article[i+3];
				// Ismahsool and Iscomment follow the settings' rule: 1 means true and any other
				// number means false.
				if(Integer.parseInt(article[i+4].replaceAll("[^0-9.]", ""))==1)
					G.Ismahsool=true;
				else
					G.Ismahsool=false;
				if(Integer.parseInt(article[i+5].replaceAll("[^0-9.]", ""))==1)
					G.Iscomment=true;
					else
					G.Iscomment=false;
				G.ImgName=article[i+6];
				G.Subtitle2=article[i+7];
				temp.addElement(G);
		}

        return temp;
	}
    public void ReadFile(Activity act) throws UnsupportedEncodingException, IOException
    {
    	InputStreamReader reader;
		reader = new InputStreamReader(act.getAssets().open("castle1.tmx"), "UTF-8");
		BufferedReader br=new BufferedReader(reader);
		// Only the first line is read and then discarded; nothing is returned or stored.
		br.readLine();
		br.close();
    }

    public String getEventsFromAnXML(Activity activity) 
    throws XmlPullParserException, IOException 
 {      
    InputStream istr = activity.getAssets().open("castle1.tmx");
   int eventType = -1;
   // Returns a new PullParser object
   XmlPullParserFactory factory = XmlPullParserFactory
         .newInstance();
   // With namespace awareness on, getName returns local names without their prefix.
   factory.setNamespaceAware(true);
   XmlPullParser xpp = factory.newPullParser();

   // We will get the XML from an input stream
   xpp.setInput(istr, "UTF-8");

   StringBuffer stringBuffer = new StringBuffer();

   // The first next() already moves past the start of the document, so the output opens with the
   // line for the first event after it.
   xpp.next();
   eventType = xpp.getEventType();
   while (eventType != XmlPullParser.END_DOCUMENT) {

      if (eventType == XmlPullParser.START_DOCUMENT) {
         stringBuffer.append("--- Start XML ---");
      } else if (eventType == XmlPullParser.START_TAG) {
         stringBuffer.append("\nSTART_TAG: " + xpp.getName());
      } else if (eventType == XmlPullParser.END_TAG) {
         stringBuffer.append("\nEND_TAG: " + xpp.getName());
      } else if (eventType == XmlPullParser.TEXT) {
         // Whitespace between tags is reported as TEXT events too, so those runs appear in the
         // output.
         stringBuffer.append("\nTEXT: " + xpp.getText());
      }

      eventType = xpp.next();
   }
   stringBuffer.append("\n--- End XML ---");
   istr.close();
   return stringBuffer.toString();
 }
    
}
