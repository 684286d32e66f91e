// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.scoreboard;

public class BoardLine {
    private final Board board;
    private String text;
    private int value;
    String entry;

    BoardLine(Board board, int value) {
        this.board = board;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        board.show(this);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        board.show(this);
    }
}
