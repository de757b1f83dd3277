/*
 * Receives the object bound to a JDragger and the pointer's coordinate within the grip along its
 * drag axis.
 */
package controls;

public interface DraggerListener {
    public void draggedTo(JDragger source, Object comp, int position);
}
