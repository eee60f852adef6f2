/*
 * Copies objects through an in-memory Java serialization round trip, and checks whether a path
 * names an existing file.
 */
package cn.norvavio.pdf.picture.imageproc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CloneUtils {
    /**
     * Writes the object to a byte array and reads it back, so every object in the graph must be
     * Serializable, and transient fields come back with default values. On IOException (which
     * includes NotSerializableException) or ClassNotFoundException, the trace is printed and null
     * is returned, so callers must handle a null copy.
     */
    public static <E> E deepCopy(E object) {
        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
            objectOutput.writeObject(object);
            ByteArrayInputStream byteInput = new ByteArrayInputStream(byteOutput.toByteArray());
            ObjectInputStream objectInput = new ObjectInputStream(byteInput);
            return (E) objectInput.readObject();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (ClassNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if ((path != null) && (path.length() > 0)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }
}
