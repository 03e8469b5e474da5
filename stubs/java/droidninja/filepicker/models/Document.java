// Stand-in for the FilePicker library (not served): a document found on the device.
package droidninja.filepicker.models;

public class Document {
    private final String title;
    private final String path;
    private final FileType fileType;

    public Document(String title, String path, FileType fileType) {
        this.title = title;
        this.path = path;
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public FileType getFileType() {
        return fileType;
    }
}
