// Stand-in for the FilePicker library (not served): a document type and its icon.
package droidninja.filepicker.models;

public class FileType {
    private final int drawable;

    public FileType(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
