/*
 * Keeps a stack of clip rectangles whose top is the active GL scissor, with the full screen at the
 * bottom. Each pushed rectangle is cut to the current top first, so nested clips can only shrink.
 * Each addScissor is matched by one clearLastScissor, which reapplies the rectangle below.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Scissors {
    float x1, y1, width, height;
    ArrayList<Scissor> scissors_array;

    public Scissors() {
        x1 = y1 = 0;
        width = height = Gdx.graphics.getWidth();
        scissors_array = new ArrayList<>();
        scissors_array.add(new Scissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), null));
    }

    public void addScissor(Scissor scissor) {
        Scissor temp = intersection(scissors_array.get(scissors_array.size() - 1), scissor);
        if (temp != null) {
            scissors_array.add(temp);
        } else {
            // A rectangle that misses the current clip becomes a zero-size one, so everything is
            // clipped and the stack depth still matches the later clearLastScissor.
            scissors_array.add(new Scissor(0, 0, 0, 0, null));
        }
        scissor();
    }

    public void clearLastScissor() {
        // It must not pop the full-screen base entry, because scissor() reads the last element.
        scissors_array.remove(scissors_array.size() - 1);
        scissor();

    }

    public boolean overlaps(Scissor s1, Scissor s2) {

        // Comparisons are strict, so rectangles that only touch count as overlapping; intersection
        // then rejects the zero width or height.
        return !(s2.y1 + s2.height < s1.y1 || s2.y1 > s1.y1 + s1.height || s2.x1 + s2.width < s1.x1 || s2.x1 > s1.x1 + s1.width);
    }

    // Czesc wspolna dwoch obszarow, null gdy sie nie nakladaja
    public Scissor intersection(Scissor s1, Scissor s2) {
        // Example: s1 (0, 0, 100, 100) and s2 (50, 60, 100, 100) give x1 50, y1 60, x2 100, y2
        // 100, so the result is (50, 60, 50, 40).
        float x1 = Math.max(s1.x1, s2.x1), y1 = Math.max(s1.y1, s2.y1),
                x2 = Math.min(s1.x1 + s1.width, s2.x1 + s2.width),
                y2 = Math.min(s1.y1 + s1.height, s2.y1 + s2.height);


        // Sorting the corners keeps width and height non-negative; when the rectangles are apart,
        // the overlaps check below returns null.
        float final_x1 = Math.min(x1, x2);
        float final_x2 = Math.max(x1, x2);
        float final_y1 = Math.min(y1, y2);
        float final_y2 = Math.max(y1, y2);

        return x1 != x2 && y1 != y2 && overlaps(s1, s2) ? new Scissor(final_x1, final_y1, final_x2 - final_x1, final_y2 - final_y1, null) : null;

    }

    public void scissor() {
        scissors_array.get(scissors_array.size() - 1).scissor();
    }
}
