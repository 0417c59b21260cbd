package in.pelrolix.markservererp.helper;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens the jTDS connections: cnJdbc the company database that the sign-in returned, cnPride the
 * sign-in server, whose URL is the system property "markserver.login.url". Both return null when
 * the connection fails.
 */
public class SqlCn {
    public static final String LOGIN_URL_SETTING = "markserver.login.url";
    static final String LOGIN_URL_DEFAULT = "jdbc:jtds:sqlserver://server.markerp.example:1433;databaseName=MarkServerLogin;";

    public Connection cnJdbc() {
        return open(gvVar.gv.get_SqlServerConStr());
    }

    public Connection cnPride() {
        return open(System.getProperty(LOGIN_URL_SETTING, LOGIN_URL_DEFAULT));
    }

    private Connection open(String url) {
        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            return DriverManager.getConnection(url);
        } catch (Exception e) {
            LogUtils.LOGE("SqlCn: " + e.getMessage());
            return null;
        }
    }
}
