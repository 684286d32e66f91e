// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.mysql;

public class Column {
    final String name;
    final DataType type;
    final int size;

    public Column(String name, DataType type, int size) {
        this.name = name;
        this.type = type;
        this.size = size;
    }
}
