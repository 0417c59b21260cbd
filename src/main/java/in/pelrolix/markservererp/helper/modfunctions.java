/*
 * Looks up the server whose base address is stored by gvVar.gv.set_websiteMain, so that value must
 * be set before these methods run. isServerAvail passes it to a host-name lookup, while
 * getIpAddress and getIpAdd each fetch its ip.aspx page and return the body, differing in how they
 * read it and what they return on failure.
 */
package in.pelrolix.markservererp.helper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

public class modfunctions {
    String tmpstring = "";


    /*
	     Connectivity checking for webservice
	      */

    public boolean isServerAvail() {
        try {
            // Success means only that the stored string resolved as a host; no connection is
            // opened.
            InetAddress.getByName(gvVar.gv.get_websiteMain());
            return true;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }

    public static String getIpAddress() {
        String getweboutput = "";

        try {

            URL url = new URL(gvVar.gv.get_websiteMain() + "/ip.aspx");
             URLConnection urlcon = url.openConnection();
            try (InputStream stream = urlcon.getInputStream()) {
                int i;
                while ((i = stream.read()) != -1) {
                    // Each byte becomes one char, so multi-byte text is not decoded; on failure
                    // whatever was read so far, possibly empty, is returned.
                    getweboutput += (char) i;
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return getweboutput;
    }

    // Always reports the site as available.
    public static boolean MyWebSiteExists(String URLName) {
        return true;
    }

    public boolean isSiteAvailable() {

        return true;

    }

    /**
     * Reads the client IP from the main website's ip.aspx page.
     */
	public static String getIpAdd() {
		URL url = null;
		try {
			String ipStr = "";
			url = new URL(gvVar.gv.get_websiteMain()+"/ip.aspx");
			URLConnection urlConnection = url.openConnection();
			try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
				String line;
				while( (line = bufferedReader.readLine() ) != null)
				{
					// readLine drops line breaks, so a multi-line reply is joined with no
					// separator.
					ipStr += line;
				}
			}
			return ipStr;

		} catch (Exception e) {
			System.out.println(e);

			return "error";
		}
	}

}
