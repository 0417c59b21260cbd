// Stand-in for Microsoft SQL Server, which cannot be had here: a small server on a loopback port
// that speaks enough TDS 7.1 for jTDS 1.3.1 with its default settings (login, the setup batch,
// SQL batches, sp_prepare / sp_execute, attention) and runs each stored procedure that the app
// calls as one SQL query in H2 over the sample company of company.sql (procedures.sql holds the
// queries). It answers the sign-in procedure too, and its sign-in rows point the company database
// at itself.
package markserver.stub;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerStandIn implements Closeable {
    private static final AtomicInteger DATABASES = new AtomicInteger();
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final Pattern EXEC = Pattern.compile(
            "^\\s*exec(?:ute)?\\s+(?:\\[?\\w+\\]?\\.)?\\[?(\\w+)\\]?(.*)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final ServerSocket server;
    private final String h2Url;
    private final Map<String, String> procedures;
    private final AtomicInteger sessions = new AtomicInteger();

    public SqlServerStandIn(int port) throws IOException, SQLException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        h2Url = "jdbc:h2:mem:markserver" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
        procedures = readProcedures(text("procedures.sql"));
        try (Connection db = DriverManager.getConnection(h2Url)) {
            for (String statement : text("company.sql").split(";\\s*\\n")) {
                if (!statement.isBlank()) {
                    db.createStatement().execute(statement);
                }
            }
            PreparedStatement update = db.prepareStatement("UPDATE MS_COMPANY_DB SET DB_SERVER_PORT = ?");
            update.setString(1, String.valueOf(port()));
            update.executeUpdate();
        }
        Thread acceptor = new Thread(this::accept, "sql-server-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** How many client connections are open now. */
    public int openSessions() {
        return sessions.get();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The jTDS URL of the sign-in server: the sign-in database with its login. */
    public String loginUrl() {
        return "jdbc:jtds:sqlserver://127.0.0.1:" + port() + ";databaseName=MarkServerLogin;user=mslogin;password=Login@2024;";
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        SqlServerStandIn standIn = new SqlServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 1433);
        System.out.println("SQL Server stand-in on 127.0.0.1:" + standIn.port());
        Thread.currentThread().join();
    }

    private static String text(String name) throws IOException {
        try (InputStream in = SqlServerStandIn.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** procedures.sql: each query follows a line "-- procedure NAME, ..."; arguments are ?1, ?2, ... */
    private static Map<String, String> readProcedures(String text) {
        Map<String, String> map = new HashMap<>();
        String[] parts = text.split("(?m)^-- procedure ");
        for (int i = 1; i < parts.length; i++) {
            int eol = parts[i].indexOf('\n');
            for (String name : parts[i].substring(0, eol).split(",")) {
                map.put(name.trim().toLowerCase(Locale.ROOT), parts[i].substring(eol + 1).trim().replaceAll(";$", ""));
            }
        }
        return map;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread client = new Thread(() -> serve(socket), "sql-server-stand-in-client");
                client.setDaemon(true);
                client.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Map<Integer, String> prepared = new HashMap<>();
        sessions.incrementAndGet();
        try (Socket s = socket; Connection db = DriverManager.getConnection(h2Url)) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int type = -1;
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                byte[] header = new byte[8];
                do {
                    try {
                        in.readFully(header);
                    } catch (IOException end) {
                        return;
                    }
                    type = header[0] & 0xFF;
                    byte[] body = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - 8];
                    in.readFully(body);
                    message.write(body);
                } while ((header[1] & 0x01) == 0);
                Reply reply = new Reply();
                ByteBuffer body = ByteBuffer.wrap(message.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                try {
                    switch (type) {
                        case 0x10: login(body, db, reply); break;
                        case 0x01: batch(body, db, reply); break;
                        case 0x03: rpc(body, db, prepared, reply); break;
                        case 0x06: reply.done(0x20, 0, 0); break;
                        default: reply.error(50000, "Unsupported TDS message " + type); break;
                    }
                } catch (RuntimeException e) {
                    reply = new Reply();
                    reply.error(50000, String.valueOf(e.getMessage()));
                }
                reply.send(out);
            }
        } catch (IOException | SQLException e) {
            // the client went away
        } finally {
            sessions.decrementAndGet();
        }
    }

    private static String field(ByteBuffer body, int at) {
        int offset = body.getShort(at) & 0xFFFF;
        int length = body.getShort(at + 2) & 0xFFFF;
        byte[] bytes = new byte[length * 2];
        body.get(offset, bytes);
        return new String(bytes, StandardCharsets.UTF_16LE);
    }

    private void login(ByteBuffer body, Connection db, Reply reply) throws SQLException {
        String user = field(body, 40);
        int offset = body.getShort(44) & 0xFFFF;
        byte[] password = new byte[(body.getShort(46) & 0xFFFF) * 2];
        for (int i = 0; i < password.length; i++) {
            int x = (body.get(offset + i) & 0xFF) ^ 0xA5;
            password[i] = (byte) (((x << 4) | (x >> 4)) & 0xFF);
        }
        String database = field(body, 68);
        // Only the login name and password are checked. The database named at login is taken
        // without checking that it exists, where SQL Server refuses a login to a database it does
        // not have.
        PreparedStatement check = db.prepareStatement("SELECT 1 FROM SQL_LOGIN WHERE LOGIN_NAME = ? AND PASSWORD = ?");
        check.setString(1, user);
        check.setString(2, new String(password, StandardCharsets.UTF_16LE));
        if (!check.executeQuery().next()) {
            reply.error(18456, "Login failed for user '" + user + "'.", 14);
            return;
        }
        reply.envChange(1, database.isEmpty() ? "master" : database, "master");
        reply.collation();
        byte[] product = Reply.bVarchar("Microsoft SQL Server");
        reply.token(0xAD).u16(9 + product.length).u8(1).bytes(new byte[]{0x71, 0, 0, 1}).bytes(product)
                .bytes(new byte[]{8, 0, 0, 0});
        reply.done(0, 0, 0);
    }

    private void batch(ByteBuffer body, Connection db, Reply reply) {
        String sql = new String(body.array(), StandardCharsets.UTF_16LE);
        if (sql.toUpperCase(Locale.ROOT).contains("@@MAX_PRECISION")) {
            reply.resultSet(List.of("MAX_PRECISION"), List.<String[]>of(new String[]{"38"}));
        } else if (EXEC.matcher(sql).matches()) {
            exec(sql, List.of(), db, reply);
        } else {
            // Any other batch, the driver's setup statements included, gets an empty DONE and is
            // not run at all, unlike SQL Server, which executes it.
            reply.done(0, 0, 0);
        }
    }

    private void rpc(ByteBuffer body, Connection db, Map<Integer, String> prepared, Reply reply) {
        int nameLength = body.getShort() & 0xFFFF;
        int procId = -1;
        if (nameLength == 0xFFFF) {
            procId = body.getShort() & 0xFFFF;
        } else {
            body.position(body.position() + nameLength * 2);
        }
        body.getShort(); // options
        List<Object> params = new ArrayList<>();
        while (body.hasRemaining() && (body.get(body.position()) & 0xFF) != 0x80) {
            int name = body.get() & 0xFF;
            body.position(body.position() + name * 2 + 1); // name, status
            params.add(value(body));
        }
        if (procId == 11) { // sp_prepare: handle (out), declarations, text, options
            // Handles count up from 1 per connection and are never freed; sp_unprepare is refused
            // like any other RPC id.
            int handle = prepared.size() + 1;
            prepared.put(handle, (String) params.get(2));
            reply.token(0x79).i32(0);
            reply.token(0xAC).u16(13).u8(0).u8(1).i32(0).u8(0x26).u8(4).u8(4).i32(handle);
            reply.token(0xFE).u16(0).u16(0xE0).i32(0);
        } else if (procId == 12) { // sp_execute: handle, then the values
            String sql = prepared.get((Integer) params.get(0));
            if (sql == null) {
                reply.error(8179, "Could not find prepared statement with handle " + params.get(0) + ".");
            } else {
                exec(sql, params.subList(1, params.size()), db, reply);
            }
        } else {
            // Procedures called by name over RPC are refused here, while SQL Server runs them.
            reply.error(2812, "Could not find stored procedure (RPC " + procId + ").");
        }
    }

    /**
     * Only int, nvarchar and ntext parameters are read; any other type fails the whole call,
     * though SQL Server accepts it.
     */
    private static Object value(ByteBuffer body) {
        int type = body.get() & 0xFF;
        switch (type) {
            case 0x26: { // INTN
                body.get();
                int length = body.get() & 0xFF;
                if (length == 0) return null;
                return length == 8 ? (Object) body.getLong() : (Object) body.getInt();
            }
            case 0xE7: { // NVARCHAR
                body.getShort();
                body.position(body.position() + 5);
                int length = body.getShort() & 0xFFFF;
                if (length == 0xFFFF) return null;
                byte[] bytes = new byte[length];
                body.get(bytes);
                return new String(bytes, StandardCharsets.UTF_16LE);
            }
            case 0x63: { // NTEXT
                body.getInt();
                body.position(body.position() + 5);
                int length = body.getInt();
                if (length < 0) return null;
                byte[] bytes = new byte[length];
                body.get(bytes);
                return new String(bytes, StandardCharsets.UTF_16LE);
            }
            default:
                throw new IllegalArgumentException("Unsupported parameter type " + type);
        }
    }

    /** Runs "EXEC [dbo].[name] 'a', 1, @P0 ..." as the procedure's query. */
    private void exec(String sql, List<Object> values, Connection db, Reply reply) {
        Matcher call = EXEC.matcher(sql);
        if (!call.matches()) {
            reply.error(2812, "Not a procedure call: " + sql);
            return;
        }
        String query = procedures.get(call.group(1).toLowerCase(Locale.ROOT));
        if (query == null) {
            reply.error(2812, "Could not find stored procedure '" + call.group(1) + "'.");
            return;
        }
        try (PreparedStatement statement = db.prepareStatement(query)) {
            List<Object> args = arguments(call.group(2), values);
            int count = statement.getParameterMetaData().getParameterCount();
            // Parameters the call leaves out are bound as NULL, where SQL Server uses the
            // parameter's default or fails the call.
            for (int i = 0; i < count; i++) {
                statement.setObject(i + 1, i < args.size() ? args.get(i) : null);
            }
            try (ResultSet rs = statement.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                List<String> columns = new ArrayList<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    columns.add(meta.getColumnLabel(i));
                }
                List<String[]> rows = new ArrayList<>();
                while (rs.next()) {
                    String[] row = new String[columns.size()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getString(i + 1);
                    }
                    rows.add(row);
                }
                reply.resultSet(columns, rows);
            }
        } catch (SQLException | RuntimeException e) {
            reply.error(50000, call.group(1) + ": " + e.getMessage());
        }
    }

    /** The argument list: 'text' (quotes doubled inside), N'text', numbers, NULL, @Pn. */
    static List<Object> arguments(String text, List<Object> values) {
        List<Object> args = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || c == ',' || c == ';') {
                i++;
            } else if (c == '\'' || ((c == 'N' || c == 'n') && i + 1 < text.length() && text.charAt(i + 1) == '\'')) {
                StringBuilder value = new StringBuilder();
                i = text.indexOf('\'', i) + 1;
                while (i < text.length()) {
                    if (text.charAt(i) == '\'') {
                        if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                            value.append('\'');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    value.append(text.charAt(i++));
                }
                args.add(value.toString());
            } else {
                int end = i;
                while (end < text.length() && text.charAt(end) != ',' && !Character.isWhitespace(text.charAt(end))) {
                    end++;
                }
                String token = text.substring(i, end);
                if (token.startsWith("@P")) {
                    args.add(values.get(Integer.parseInt(token.substring(2))));
                } else {
                    args.add(token.equalsIgnoreCase("NULL") ? null : token);
                }
                i = end;
            }
        }
        return args;
    }

    /** One reply message, sent as TDS packets of type 4. */
    static class Reply {
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Reply u8(int v) {
            data.write(v);
            return this;
        }

        Reply token(int v) {
            return u8(v);
        }

        Reply u16(int v) {
            return u8(v & 0xFF).u8((v >> 8) & 0xFF);
        }

        Reply i32(int v) {
            return u16(v & 0xFFFF).u16((v >>> 16) & 0xFFFF);
        }

        Reply bytes(byte[] b) {
            data.write(b, 0, b.length);
            return this;
        }

        static byte[] bVarchar(String s) {
            byte[] text = s.getBytes(StandardCharsets.UTF_16LE);
            byte[] out = new byte[text.length + 1];
            out[0] = (byte) s.length();
            System.arraycopy(text, 0, out, 1, text.length);
            return out;
        }

        void envChange(int type, String newValue, String oldValue) {
            byte[] n = bVarchar(newValue);
            byte[] o = bVarchar(oldValue);
            token(0xE3).u16(1 + n.length + o.length).u8(type).bytes(n).bytes(o);
        }

        void collation() {
            token(0xE3).u16(8).u8(7).u8(5).bytes(COLLATION).u8(0);
        }

        void done(int status, int command, int rows) {
            token(0xFD).u16(status).u16(command).i32(rows);
        }

        void error(int number, String message) {
            error(number, message, 16);
        }

        void error(int number, String message, int severity) {
            byte[] text = message.getBytes(StandardCharsets.UTF_16LE);
            byte[] server = bVarchar("MARKSERVER");
            byte[] proc = bVarchar("");
            token(0xAA).u16(4 + 1 + 1 + 2 + text.length + server.length + proc.length + 2)
                    .i32(number).u8(1).u8(severity).u16(message.length()).bytes(text).bytes(server).bytes(proc).u16(1);
            done(0x02, 0, 0);
        }

        void resultSet(List<String> columns, List<String[]> rows) {
            token(0x81).u16(columns.size());
            for (String column : columns) {
                // Every column is declared NVARCHAR and every value sent as text, whatever its H2
                // type, unlike SQL Server, which sends each column with its own type.
                u16(0).u16(1).u8(0xE7).u16(8000).bytes(COLLATION).bytes(bVarchar(column));
            }
            for (String[] row : rows) {
                token(0xD1);
                for (String value : row) {
                    if (value == null) {
                        u16(0xFFFF);
                    } else {
                        byte[] text = value.getBytes(StandardCharsets.UTF_16LE);
                        u16(text.length).bytes(text);
                    }
                }
            }
            done(0x10, 0xC1, rows.size());
        }

        /**
         * Cuts the reply into packets of at most 512 bytes including the header, ignoring the
         * packet size the client asked for at login.
         */
        void send(OutputStream out) throws IOException {
            byte[] all = data.toByteArray();
            int packet = 1;
            for (int at = 0; at < all.length || at == 0; at += 504) {
                int length = Math.min(504, all.length - at);
                boolean last = at + length >= all.length;
                out.write(new byte[]{4, (byte) (last ? 1 : 0), (byte) ((length + 8) >> 8), (byte) (length + 8), 0, 0, (byte) packet++, 0});
                out.write(all, at, length);
                if (last) break;
            }
            out.flush();
        }
    }
}
