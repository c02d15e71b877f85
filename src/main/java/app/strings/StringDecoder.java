package app.strings;

/**
 * Stand-in for the app's string decoder: it decodes nothing. The code keeps its own strings hidden
 * behind numeric ids; decode(id) returns a token computed from the id alone: '#' followed by the
 * first six decimal digits of the id. The token is distinct for every id in the code and is usable
 * wherever the code puts a decoded string (a key, a colour, a pattern, a format, a text).
 */
public class StringDecoder {

    public static String decode(long id) {
        return "#" + (Math.abs(id) + "000000").substring(0, 6);
    }
}
