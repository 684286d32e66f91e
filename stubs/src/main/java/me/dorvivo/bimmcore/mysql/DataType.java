// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.mysql;

public enum DataType {
    INT,
    VARCHAR
}
