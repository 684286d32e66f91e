// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.mysql;

import org.bukkit.plugin.Plugin;

import java.sql.*;
import java.util.*;
import java.util.logging.Level;

public class MySQLManager {
    private final Plugin plugin;
    private final String url;
    private final Properties props = new Properties();
    private Connection connection;
    private boolean debug;

    public MySQLManager(
            Plugin plugin, String host, int port, String database, String user, String password) {
        this.plugin = plugin;
        this.url = "jdbc:mariadb://" + host + ":" + port + "/" + database;
        props.setProperty("user", user == null ? "" : user);
        props.setProperty("password", password == null ? "" : password);
        props.setProperty("connectTimeout", "3000");
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void loadTable(String table, Column[] columns) throws SQLException {
        StringBuilder sql =
                new StringBuilder(
                        "CREATE TABLE IF NOT EXISTS "
                                + q(table)
                                + " ("
                                + q("Player")
                                + " VARCHAR(16) NOT NULL");
        for (Column c : columns)
            sql.append(", ")
                    .append(q(c.name))
                    .append(' ')
                    .append(c.type)
                    .append('(')
                    .append(c.size)
                    .append(')')
                    .append(c.type == DataType.INT ? " DEFAULT 0" : "");
        run(sql.append(", PRIMARY KEY (").append(q("Player")).append("))").toString(), List.of());
    }

    public Map<String, Object> getRow(String table, String player) throws SQLException {
        Map<String, Object> row = new LinkedHashMap<>();
        try (PreparedStatement ps =
                        prepare(
                                "SELECT * FROM " + q(table) + " WHERE " + q("Player") + " = ?",
                                List.of(player));
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                ResultSetMetaData meta = rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    row.put(meta.getColumnLabel(i), rs.getObject(i));
            }
        }
        return row;
    }

    public void setRow(String table, String player, Map<String, ?> values) throws SQLException {
        List<Object> params = new ArrayList<>(List.of(player));
        StringBuilder cols = new StringBuilder(q("Player")),
                marks = new StringBuilder("?"),
                update = new StringBuilder();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            cols.append(", ").append(q(e.getKey()));
            marks.append(", ?");
            update.append(update.length() == 0 ? "" : ", ")
                    .append(q(e.getKey()))
                    .append(" = VALUES(")
                    .append(q(e.getKey()))
                    .append(')');
            params.add(e.getValue());
        }
        String sql =
                "INSERT "
                        + (values.isEmpty() ? "IGNORE " : "")
                        + "INTO "
                        + q(table)
                        + " ("
                        + cols
                        + ") VALUES ("
                        + marks
                        + ")";
        run(values.isEmpty() ? sql : sql + " ON DUPLICATE KEY UPDATE " + update, params);
    }

    public void unload() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.WARNING, "Could not close the MySQL connection", e);
        }
        connection = null;
    }

    private void run(String sql, List<Object> params) throws SQLException {
        try (PreparedStatement ps = prepare(sql, params)) {
            ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
        if (debug) plugin.getLogger().info("[MySQL] " + sql + " " + params);
        if (connection == null || connection.isClosed())
            connection = DriverManager.getConnection(url, props);
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) ps.setObject(i + 1, params.get(i));
        return ps;
    }

    private static String q(String name) {
        return "`" + name.replace("`", "``") + "`";
    }
}
