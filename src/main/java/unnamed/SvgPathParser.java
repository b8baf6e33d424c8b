/*
 * Converts SVG path text into an android.graphics.Path in one pass. parse drives a private Scanner
 * that reads command letters, separators and numbers from a shared position. The loop carries the
 * current point, the sub-path start, the last control point and the previous command from one
 * coordinate group to the next. Every group either starts with a letter or repeats the last
 * command. Any malformed input ends with an IllegalArgumentException instead of a partial path.
 */
package unnamed;

import android.graphics.Path;

/**
 * Turns SVG path data (the "d" attribute) into an android.graphics.Path.
 * <p>
 * Handles the move, line, horizontal, vertical, cubic, smooth cubic, quadratic, smooth quadratic
 * and close commands, absolute and relative, with repeated coordinate groups after one command
 * letter. Numbers may follow each other without a separator ("1.4-0.4", "0.5.5").
 */
public final class SvgPathParser {

    private SvgPathParser() {
    }

    public static Path parse(String data) {
        Path path = new Path();
        Scanner in = new Scanner(data);

        // 0 means no command has been read yet, so numbers before the first letter throw.
        char command = 0;
        float x = 0, y = 0;           // current point
        float startX = 0, startY = 0; // start of the current sub-path
        float ctrlX = 0, ctrlY = 0;   // last control point, for the smooth commands
        char previous = 0;

        // Each pass handles one coordinate group. When skipSeparators reports the end of the text,
        // the path built so far is returned.
        while (in.skipSeparators()) {
            char c = in.peek();
            // Any letter is taken as a command. Letters the switch does not know reach the default
            // branch and throw.
            if (Character.isLetter(c)) {
                command = c;
                in.next();
            } else if (command == 0 || command == 'Z' || command == 'z') {
                // Close takes no coordinates, so a number after Z has no command to repeat.
                throw new IllegalArgumentException("Command expected at '" + c + "' in " + data);
            } else if (command == 'M') {
                // Coordinates repeated after a move are implicit line commands.
                command = 'L';
            } else if (command == 'm') {
                // A repeated relative move becomes a relative line, counted from the point the
                // move reached.
                command = 'l';
            }

            // Relative groups count from the current point before the group. From (10, 5), "l 3
            // -2" reaches (13, 3). Absolute groups count from (0, 0).
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;

            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = ox + in.number();
                    y = oy + in.number();
                    path.moveTo(x, y);
                    // The sub-path start is remembered so that Z can bring the current point back
                    // to it.
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + in.number();
                    y = oy + in.number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    // H changes only x and keeps the current y. V does the reverse.
                    x = ox + in.number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + in.number();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + in.number(), y1 = oy + in.number();
                    float x2 = ox + in.number(), y2 = oy + in.number();
                    x = ox + in.number();
                    y = oy + in.number();
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    // The second control point is kept in absolute coordinates, so a following S
                    // can mirror it whether that S is absolute or relative.
                    ctrlX = x2;
                    ctrlY = y2;
                    break;
                }
                case 'S': {
                    // The first control point mirrors the previous cubic's second one.
                    boolean afterCubic = "CcSs".indexOf(previous) >= 0;
                    // The control point is mirrored through the current point. With the current
                    // point at (10, 10) and the last control point at (8, 6), x1 = 2 * 10 - 8 = 12
                    // and y1 = 2 * 10 - 6 = 14. After any other command, the first control point
                    // is the current point.
                    float x1 = afterCubic ? 2 * x - ctrlX : x;
                    float y1 = afterCubic ? 2 * y - ctrlY : y;
                    float x2 = ox + in.number(), y2 = oy + in.number();
                    x = ox + in.number();
                    y = oy + in.number();
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    ctrlX = x2;
                    ctrlY = y2;
                    break;
                }
                case 'Q': {
                    float x1 = ox + in.number(), y1 = oy + in.number();
                    x = ox + in.number();
                    y = oy + in.number();
                    path.quadTo(x1, y1, x, y);
                    ctrlX = x1;
                    ctrlY = y1;
                    break;
                }
                case 'T': {
                    // Only Q or T as the previous command counts. Because T stores its reflected
                    // control point, a chain of T commands keeps reflecting.
                    boolean afterQuad = "QqTt".indexOf(previous) >= 0;
                    float x1 = afterQuad ? 2 * x - ctrlX : x;
                    float y1 = afterQuad ? 2 * y - ctrlY : y;
                    x = ox + in.number();
                    y = oy + in.number();
                    path.quadTo(x1, y1, x, y);
                    ctrlX = x1;
                    ctrlY = y1;
                    break;
                }
                case 'Z':
                    // The current point returns to the sub-path start, so a relative command after
                    // Z counts from there. previous becomes Z, so an S or T right after it does
                    // not mirror.
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported path command '" + command + "' in " + data);
            }
            // The letter keeps its case. S and T test both cases, so this makes no difference to
            // them.
            previous = command;
        }
        return path;
    }

    /**
     * Reads commands and numbers from the path text.
     */
    private static final class Scanner {
        private final String text;
        /**
         * Index of the next unread character, shared by all the Scanner methods.
         */
        private int pos = 0;

        Scanner(String text) {
            this.text = text;
        }

        /**
         * Skips blanks and commas; false at the end of the text.
         */
        boolean skipSeparators() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == ',' || Character.isWhitespace(c)) {
                    pos++;
                } else {
                    return true;
                }
            }
            return false;
        }

        /**
         * Callers must first get true from skipSeparators, otherwise charAt throws at the end of
         * the text.
         */
        char peek() {
            return text.charAt(pos);
        }

        void next() {
            pos++;
        }

        /**
         * Reads an optional sign, then digits and at most one dot, plus an exponent whose own sign
         * is read right after the e. A second dot or a sign in any other place ends the number. So
         * "0.5.5" reads 0.5 and then .5, "1.4-0.4" reads 1.4 and then -0.4, and "1e-3" is a single
         * number.
         */
        float number() {
            skipSeparators();
            int start = pos;
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                pos++;
            }
            boolean dot = false;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (Character.isDigit(c)) {
                    pos++;
                } else if (c == '.' && !dot) {
                    dot = true;
                    pos++;
                } else if ((c == 'e' || c == 'E') && pos > start) {
                    pos++;
                    if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                        pos++;
                    }
                } else {
                    break;
                }
            }
            // This throws when nothing was read, for example a letter or the end of the text where
            // a coordinate was due. A lone sign passes this check, but Float.parseFloat then
            // throws NumberFormatException, which is itself an IllegalArgumentException.
            if (start == pos) {
                throw new IllegalArgumentException("Number expected at " + start + " in " + text);
            }
            return Float.parseFloat(text.substring(start, pos));
        }
    }
}
