/*
 * Points the website setting at a local WebSiteStandIn server and checks that both address lookups
 * report the caller's loopback address. It then checks that, once the server is closed, getIpAdd
 * reports error instead of throwing.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertEquals;

import in.pelrolix.markservererp.helper.gvVar;
import in.pelrolix.markservererp.helper.modfunctions;

import markserver.stub.WebSiteStandIn;

import org.junit.Test;

public class ModFunctionsTest {

    @Test
    public void ipReadsTheCallersAddressAndSaysErrorWhenNothingAnswers() throws Exception {
        WebSiteStandIn site = new WebSiteStandIn(0);
        gvVar.gv.set_websiteMain(site.url());
        assertEquals("127.0.0.1", modfunctions.getIpAdd());
        assertEquals("127.0.0.1", modfunctions.getIpAddress());
        site.close();
        assertEquals("error", modfunctions.getIpAdd());
    }
}
