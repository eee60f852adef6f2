/*
 * Static helpers for Android file work: measuring and formatting sizes, parsing names and paths,
 * existence checks, copying, moving, deleting, and reading or writing text and streams. Copies go
 * through copyStream: copyFile calls copyFileAtomic, which copies into a temp file in the target
 * folder via copyFileQuietly and copyFileWithBuffer, then renames it into place. moveFile tries a
 * rename first and falls back to copyFile plus a delete. File output ends in syncAndClose or
 * closeQuietly, which flush and sync a FileOutputStream before closing and swallow IOExceptions.
 * getFilesDirectory and getCacheDirectory prefer external storage when it is mounted, else
 * internal.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.exception.DiskFullException;

import com.crashlytics.android.Crashlytics;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Helper Class for all File based operations
 */
public class FileUtils {

	/**
	 * Matches a run of one or more slashes so normalizeSlashes can collapse each run to a single
	 * one.
	 */
	private static String slashRegex = "/+";

	/**
	 * Chooses the unit by binary thresholds and prints two decimals, e.g. 1536 gives 1536 / 1024 =
	 * 1.5, shown as "1.50 KB"; negative sizes land in the bytes branch. The decimal separator
	 * follows the default locale.
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero needs its own case because the "#.00" pattern would print it as ".00".
		if (size == 0) {
			fileSizeString = "0 B";
		} else if (size < 1024) {
			fileSizeString = df.format((double) size) + " B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + " KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + " MB";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + " GB";
		}
		return fileSizeString;
	}

	/**
	 * Sums byte lengths depth-first: a plain file gives its own length, a directory the total of
	 * its children, recursing into subfolders; a missing path gives 0.
	 */
	public static long computeSize(final File file) {
		long totalSize = 0;

		if (!file.exists()) {
			return 0L;
		}

		if (file.isDirectory()) {
			// listFiles() returns null on an I/O error or when access is denied; such a
			// directory then counts as zero.
			File[] fileList = file.listFiles();
			if (fileList == null) {
				return 0L;
			}
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					totalSize += computeSize(fileList[i]);
				} else {
					totalSize += fileList[i].length();
				}
			}
		} else {
			totalSize = file.length();
		}

		return totalSize;
	}

	/**
	 * Returns null for a missing path, otherwise the recursive total from computeSize formatted by
	 * formatSize.
	 */
	public static String formatFileSize(final File file) {
		if (!file.exists()) {
			return null;
		}

		return formatSize(computeSize(file));
	}

	/**
	 * Keeps the text after the last separator, e.g. "a/b.pdf" gives "b.pdf"; with no separator
	 * lastIndexOf is -1 and substring(0) returns the whole string. Null or empty input gives null.
	 */
	public static String getFileName(String filePath) {
		String fileName = filePath;
		int separatorIndex = -1;
		try {
			if (!TextUtils.isEmpty(fileName)) {
				separatorIndex = fileName.lastIndexOf(File.separator);
				fileName = fileName.substring(separatorIndex + 1);
			} else {
				fileName = null;
			}
		} catch (Exception e) {
		}
		return fileName;
	}

	public static boolean isOverSizeLimit(File file) {
		// 100 * 1024 * 1024 = 104857600 bytes, which fits in int before widening to long; a file
		// of exactly this size is not over the limit.
		long fileSizeLimit = 100 * 1024 * 1024;
		return isFileLargerThan(file, fileSizeLimit);
	}

	/**
	 * Judges by the extension of the absolute path only, ignoring case; the file contents are not
	 * inspected.
	 */
	public static boolean isPdfFile(File file) {
		return isPdfName(file.getAbsolutePath());
	}

	public static boolean isReadableAndWritable(String filename) {
		if (filename != null && filename.length() > 0) {
			File file = new File(filename);
			if (file.exists() && file.canRead() && file.canWrite()) {
				return true;
			}
		}

		return false;
	}

	public static boolean isExistingFile(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			File file = new File(filePath);
			return file.exists();
		}
		return false;
	}

	/**
	 * 判断文件名是否是PDF文件.
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isPdfName(String fileName) {
		// fileName must be non-null; the lower-casing lets ".PDF" and ".Pdf" match too.
		if (fileName.toLowerCase().endsWith(".pdf")) {
			return true;
		}

		return false;
	}

	/**
	 * 标准化路径中的斜杠.
	 * 
	 * @param path
	 *            原路径.
	 * @return 标准化后的路径.
	 */
	public static String normalizeSlashes(String path) {
		// e.g. "a//b///c" becomes "a/b/c" and "//x" becomes "/x"; backslashes are left alone.
		return path.replaceAll(slashRegex, "/");
	}

	/**
	 * For a non-null path this ends with an empty file there: missing parent folders are made, any
	 * existing file is deleted, then a new one is created. The results of mkdirs and delete are
	 * ignored; an IOException from createNewFile propagates.
	 */
	public static void createFileWithParents(String path) throws IOException {
		if (path != null) {
			File destFile = new File(path);
			File destParent = destFile.getParentFile();
			if (!destParent.exists()) {
				destParent.mkdirs();
			}

			if (destFile.exists()) {
				destFile.delete();
			}

			destFile.createNewFile();
		}
	}

	/**
	 * Returns false for null and whenever mkdirs creates nothing, which includes a folder that
	 * already exists.
	 */
	public static boolean createDirectories(String path) {
		if (path == null)
			return false;

		return new File(path).mkdirs();
	}

	public static String readTextFile(String path) throws IOException {
		File file = new File(path);
		return readUtf8Text(file);
	}

	/**
	 * @param docContentFile
	 *            材料的内容文件
	 * @return 内容文件的内容
	 */
	public static String readFileContent(String docContentFile) {
		// A null path returns "", the same as an empty file or a read failure, so callers cannot
		// tell these cases apart.
		if (docContentFile == null) {
			// TODO:throw exception is better
			return "";
		}

		InputStream is = null;
		InputStreamReader reader = null;

		try {
			is = new FileInputStream(docContentFile);
			StringBuilder sb = new StringBuilder();
			reader = new InputStreamReader(is);
			char[] buffer = new char[8 * 1024];
			int count = 0;
			while ((count = reader.read(buffer, 0, buffer.length)) > 0) {
				sb.append(buffer, 0, count);
			}

			return sb.toString();
		} catch (IOException ioex) {
			ioex.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(reader);
		}

		// Reached only after an IOException, which is printed, so a failed read looks like empty
		// content.
		return "";
	}

	/**
	 * Drops folders, then the last extension: "dir/a.tar.gz" gives "a.tar", "notes" stays "notes",
	 * and ".hidden" gives "" because its dot is at index 0. Null or empty input returns "".
	 */
	public static String getFileNameWithoutExtension(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		int pos = path.lastIndexOf(File.separator);
		if (pos >= 0) {
			path = path.substring(pos + 1);
		}

		pos = path.lastIndexOf('.');
		String result = "";
		if (pos < 0) {
			result = path;
		} else {
			if (pos >= 0) {
				result = path.substring(0, pos);
			} else {
				result = path;
			}
		}

		return result;
	}

	/**
	 * Check whether or not the file of the specified path exists and it is
	 * readable.
	 * 
	 * @param path
	 *            a file path.
	 * @return true if it exists and is readable, false otherwise.
	 */
	public static boolean isReadablePath(String path) {
		if (path != null && path.length() > 0) {
			File file = new File(path);
			if (file.exists() && file.canRead()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses only the file's name, so dots in folder names never affect the result.
	 */
	public static String getFileBaseName(File file) {
		return getFileNameWithoutExtension(file.getName());
	}

	/**
	 * Passes a null buffer, so copyStream allocates a fresh 8 KB buffer for each copy.
	 */
	public static boolean copyFile(File source, File destination) throws IOException {
		return copyFileAtomic(source, destination, null);
	}

	/**
	 * The stream is closed whether or not the read succeeds.
	 */
	public static String readUtf8Text(File file) throws IOException {
		// The stream is opened before the try, so a missing file throws FileNotFoundException with
		// nothing left open.
		FileInputStream fis = new FileInputStream(file);
		try {
			InputStreamReader reader = new InputStreamReader(fis, "utf-8");

			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int count = reader.read(buffer);
			while (count > 0) {
				sb.append(buffer, 0, count);
				count = reader.read(buffer);
			}

			// Closing the reader also closes fis; the finally closes fis again quietly, which also
			// covers a read that throws.
			reader.close();
			return sb.toString();
		} finally {
			closeQuietly(fis);
		}
	}

	/**
	 * Returns true whatever mkdirs does; a folder that could not be made shows up later when the
	 * file is opened.
	 */
	private static boolean ensureParentDir(File destFile) {
		destFile.getParentFile().mkdirs();
		return true;
	}

	/**
	 * Copies into a temp file in the destination's folder and then renames it to destination, so
	 * the destination gets its name only after the copy has finished. Returns false for null
	 * arguments, a missing source, a failed copy or a failed rename.
	 */
	public static boolean copyFileAtomic(File source, File destination, byte[] buffer) throws IOException {
		if (source == null || destination == null)
			return false;

		if (!source.exists())
			return false;

		boolean result = false;
		File tempFile = null;

		try {
			File parent = destination.getParentFile();
			parent.mkdirs();

			try {
				// A null suffix makes File.createTempFile use ".tmp"; making it in the same folder
				// keeps the later rename within one directory.
				tempFile = File.createTempFile("moffice", null, parent);
			} catch (IOException e) {
				// Errors that DiskFullException.isNoSpaceLeftException accepts are rethrown
				// unchanged for the outer catch; others are wrapped with the parent path added to
				// the message.
				if (DiskFullException.isNoSpaceLeftException(e))
					throw e;

				throw new IOException("path:" + parent, e);
			}

			// copyFileQuietly turns every copy exception into false, so a failed copy shows here
			// as a false result, not an exception.
			if (copyFileQuietly(source, tempFile, buffer)) {
				if (tempFile.renameTo(destination))
					result = true;
			}
		} catch (IOException ioe) {
			// Converts disk-full IOExceptions, including the one rethrown above, into
			// DiskFullException; any other IOException propagates unchanged.
			if (DiskFullException.isNoSpaceLeftException(ioe))
				throw new DiskFullException(ioe);

			throw ioe;
		} finally {
			// Runs on every exit; after a successful rename nothing is left under the temp name,
			// so this delete then finds no file.
			if (tempFile != null) {
				tempFile.delete();
			}
		}

		return result;
	}

	/**
	 * Strict comparison; File.length() is 0 for a missing file, so a missing file never counts as
	 * larger.
	 */
	public static boolean isFileLargerThan(File file, long limit) {
		long size = file.length();
		return size > limit;
	}

	/**
	 * With overwrite false an existing file is returned untouched; with overwrite true it is
	 * deleted and recreated. Returns null for a null path or when createNewFile reports the file
	 * already exists.
	 */
	public static File createFileIfAbsent(String path, boolean overwrite) throws IOException {
		if (path != null) {
			File dst = new File(path);
			File dstParent = dst.getParentFile();
			if (!dstParent.exists()) {
				dstParent.mkdirs();
			}

			if (dst.exists()) {
				if (overwrite) {
					dst.delete();
				} else {
					return dst;
				}
			}

			boolean created = dst.createNewFile();
			if (created) {
				return dst;
			}
		}

		return null;
	}

	/**
	 * Keeps only existing regular files with non-zero length, in list order, dropping others
	 * without notice. Null or empty input is logged and returns null, while input with no valid
	 * files returns an empty list.
	 */
	public static ArrayList<String> toFilePaths(List<File> files) {
		if (files == null || files.isEmpty()) {
			AppLog.error(logTag, "covert2FilePaths: files is null or empty");
			return null;
		}

		ArrayList<String> retValue = new ArrayList<String>(files.size());
		for (File file : files) {
			boolean isValidFile = (file.isFile() && file.exists() && file.length() > 0);
			if (isValidFile) {
				retValue.add(file.getPath());
			} else {
				continue;
			}
		}

		return retValue;

	}

	/**
	 * Returns destFile if neither the disk nor excludedFiles (matched by name only) holds it;
	 * otherwise tries "name(1).ext", "name(2).ext" and so on in the same folder, e.g. "report.pdf"
	 * then "report(1).pdf". With canCreate the chosen file is created empty to claim the name.
	 */
	public static File findUniqueFile(File destFile, List<File> excludedFiles, boolean canCreate) throws IOException {
		File destParent = destFile.getParentFile();
		if (!destParent.exists())
			destParent.mkdirs();

		boolean nameExists = destFile.exists() || containsFileName(excludedFiles, destFile);
		if (!nameExists) {
			if (canCreate) {
				@SuppressWarnings("unused")
				boolean suc = destFile.createNewFile();
			}
			return destFile;
		}

		String name = destFile.getName();
		int pos = name.lastIndexOf('.');
		// With no dot the whole name is the prefix and the suffix is empty, so "notes" becomes
		// "notes(1)"; a leading dot puts everything in the suffix, so ".cfg" becomes "(1).cfg".
		if (pos < 0) {
			pos = name.length();
		}

		String prefix = name.substring(0, pos);
		String suffix = name.substring(pos);
		int index = 0;
		File file;

		// No upper bound: the loop ends only when a free name is found.
		do {
			++index;
			String newName = prefix + "(" + index + ")" + suffix;
			file = new File(destParent, newName);

			boolean exists = file.exists() || containsFileName(excludedFiles, file);
			if (!exists) {
				if (canCreate) {
					@SuppressWarnings("unused")
					boolean suc = file.createNewFile();
				}
				return file;
			}
		} while (true);
	}

	/**
	 * Handles files and whole folder trees alike through deletePath.
	 */
	public static boolean deleteFileByPath(String path) {
		return deletePath(path);
	}

	/**
	 * A rename is tried first; if it fails, as it does across file systems, the file is copied and
	 * then the source is deleted, with that delete's result ignored.
	 */
	public static boolean moveFile(File source, File destination) throws IOException {
		if (source == null || destination == null)
			return false;

		if (!source.exists())
			return false;

		if (!ensureParentDir(destination))
			return false;

		if (source.renameTo(destination))
			return true;

		if (copyFile(source, destination)) {
			source.delete();
			return true;
		}

		return false;
	}

	public static boolean isExistingPath(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			File file = new File(filePath);
			return file.exists();
		}

		return false;
	}

	public static boolean copyFileWithBuffer(File source, File destination, byte[] buffer) throws IOException {
		if (source == null || destination == null)
			return false;

		if (!source.exists())
			return false;

		// Matching paths count as already copied, which keeps the source from being truncated by
		// opening it for output; paths that differ only in letter case also match.
		if (source.getAbsolutePath().equalsIgnoreCase(destination.getAbsolutePath())) {
			return true;
		}

		if (!ensureParentDir(destination))
			return false;

		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(source);
			// FileOutputStream creates or truncates destination; a copy error propagates only
			// after finally has closed both streams.
			fos = new FileOutputStream(destination);
			copyStream(fis, fos, buffer);
		} finally {
			// The output is flushed and synced before closing, so the data is on storage when true
			// is returned.
			syncAndClose(fos);
			closeQuietly(fis);
		}

		return true;
	}

	/**
	 * Compares simple names only, ignoring folders; a null or empty list never matches.
	 */
	public static boolean containsFileName(List<File> files, File file) {
		if (files != null && !files.isEmpty()) {
			for (File f : files) {
				if (f.getName().equals(file.getName()))
					return true;
			}
		}

		return false;
	}

	/**
	 * Applies the same filter as toFilePaths, going from path strings to File objects; the same
	 * null-versus-empty rules apply.
	 */
	public static ArrayList<File> toFiles(List<String> filePaths) {
		if (filePaths == null || filePaths.isEmpty()) {
			AppLog.error(logTag, "covert2File: filePaths is null or empty");
			return null;
		}

		ArrayList<File> retValue = new ArrayList<File>(filePaths.size());
		for (String filePath : filePaths) {
			File file = new File(filePath);
			boolean isValidFile = (file.isFile() && file.exists() && file.length() > 0);
			if (isValidFile) {
				retValue.add(file);
			} else {
				continue;
			}
		}

		return retValue;
	}

	/**
	 * Replaces any existing content rather than appending; returns false for null inputs or a
	 * failed write.
	 */
	public static boolean writeStringToFile(String path, String content) {
		return writeString(path, content, false);
	}

	/**
	 * Uses the app's external files folder when external storage is mounted, falling back to
	 * internal getFilesDir() when that folder is null or storage is absent. A null external folder
	 * on non-removable storage is noted in the Crashlytics log first.
	 */
	public static File getFilesDirectory(Context context) {
		File filePath = null;
		if (isExternalStorageMounted()) {
			filePath = context.getExternalFilesDir(null);
			if (!Environment.isExternalStorageRemovable() && filePath == null) {
				Crashlytics.log("getDiskFileDir file == null !");
			}

		}

		if (filePath == null) {
			filePath = context.getFilesDir();
		}

		return filePath;
	}

	/**
	 * Reports progress as a percentage from 0 to 100 through listener, and -1 for a missing
	 * source, a failed create or an IOException; an existing target is deleted before copying.
	 */
	public static void copyFileWithProgress(String sourceFilePath, String targetFilePath,
			CopyProgressListener listener) {
		File sourceFile = new File(sourceFilePath);
		File targetFile = new File(targetFilePath);
		if (!sourceFile.exists()) {
			listener.onProgress(-1);
			return;
		}
		if (targetFile.exists()) {
			targetFile.delete();
		}
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			boolean isSuccess = targetFile.createNewFile();
			if (!isSuccess) {
				// The copy stops after this failure report.
				listener.onProgress(-1);
				return;
			}
			long fileTotalSize = sourceFile.length();
			float progessCurrent = 0;
			fis = new FileInputStream(sourceFile);
			fos = new FileOutputStream(targetFile);
			int copyPackageSize = 16 * 1024;
			byte[] copyBuffer = new byte[copyPackageSize];
			while (true) {
				int byteCount = fis.read(copyBuffer);
				if (byteCount == -1)
					break;
				// Cancelling breaks the loop after a read and before its write; bytes already
				// written stay in the target.
				if (listener.isCancelled()) {
					break;
				}
				progessCurrent += byteCount;
				// Progress as a float percentage of bytes so far, e.g. 16384 of 65536 gives 25.0.
				// An empty source makes fileTotalSize 0, but its first read returns -1, so this
				// line never runs.
				float percent = progessCurrent * 100 / fileTotalSize;
				fos.write(copyBuffer, 0, byteCount);
				fos.flush();
				listener.onProgress(percent);
			}
			listener.onProgress(100);
			// Closing here lets close errors reach the catch and report -1; the finally then
			// closes both again quietly.
			fos.close();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
			listener.onProgress(-1);
		} finally {
			closeQuietly(fos);
			closeQuietly(fis);
		}
	}

	/**
	 * 
	 * @param source
	 *            源文件输入流
	 * @param destination
	 *            目标文件输出流
	 * @param buffer
	 *            目标文件大文件复制时使用的缓冲区（传入缓冲区为了缓冲区复用，可以为null）
	 * @throws IOException
	 */
	public static void copyStream(InputStream source, OutputStream destination, byte[] buffer) throws IOException {
		if (buffer == null) {
			buffer = new byte[8 * 1024];
		}

		// Copies until read returns -1; neither stream is closed here, so the caller stays
		// responsible for both.
		int count = source.read(buffer);
		while (count != -1) {
			destination.write(buffer, 0, count);
			count = source.read(buffer);
		}
	}

	/**
	 * A null path returns false; otherwise removes the file or the whole folder tree.
	 */
	public static boolean deletePath(String filePath) {
		if (filePath != null) {
			return deleteRecursively(new File(filePath));
		}

		return false;
	}

	public static interface CopyProgressListener {

		void onProgress(float progress);

		boolean isCancelled();

	}

	/**
	 * Deletes children depth-first and stops at the first one that cannot be deleted, returning
	 * false with the rest left in place; a missing path returns false. If listFiles gives null the
	 * folder itself is still tried.
	 */
	public static boolean deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory == null || !fileOrDirectory.exists())
			return false;

		if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files != null) {
				for (File file : files) {
					boolean success = deleteRecursively(file);
					if (!success) {
						return false;
					}
				}
			}
		}

		return fileOrDirectory.delete();
	}

	/**
	 * 不抛异常的方法
	 */
	static final String logTag = null;

	/**
	 * Same as moveFile, but an IOException is printed and becomes false.
	 */
	public static boolean moveFileQuietly(File source, File destination) {
		try {
			return moveFile(source, destination);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Catches every Exception, not just IOException, and returns false; copyFileAtomic relies on
	 * this to see a failed copy as false.
	 */
	public static boolean copyFileQuietly(File source, File destination, byte[] buffer) {
		try {
			return copyFileWithBuffer(source, destination, buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Writes in to destination while feeding each chunk to a SHA-1 digest, and returns
	 * HexEncoder.encode of the digest. Returns null for null arguments or if SHA-1 is unavailable;
	 * write errors propagate after the output is synced and closed, and in is closed only when
	 * closeStream is true.
	 */
	public static String writeStreamAndHash(InputStream in, File destination, boolean closeStream) throws IOException {
		if (in == null || destination == null)
			return null;

		String hash = null;
		FileOutputStream fos = null;

		try {
			// Fetched before the output is opened, so a missing algorithm leaves destination
			// untouched.
			MessageDigest md = MessageDigest.getInstance("SHA-1"); // may throw a NoSuchAlgorithmException
			fos = new FileOutputStream(destination);

			byte[] buffer = new byte[8192];

			int count = in.read(buffer);
			while (count != -1) {
				fos.write(buffer, 0, count);
				md.update(buffer, 0, count);
				count = in.read(buffer);
			}

			byte[] digest = md.digest();
			hash = HexEncoder.encode(digest);
		} catch (NoSuchAlgorithmException e) {
		} finally {
			syncAndClose(fos);
			if (closeStream)
				closeQuietly(in);
		}

		return hash;
	}

	public static void writeTextFile(String path, String text) throws IOException {
		File file = new File(path);
		writeUtf8Text(file, text);
	}

	/**
	 * Overwrites dest with text in UTF-8; writer.close() flushes the encoder's buffered bytes, so
	 * it must run before the quiet close of fos or the tail of the text is lost.
	 */
	public static void writeUtf8Text(File dest, String text) throws IOException {
		FileOutputStream fos = new FileOutputStream(dest);
		try {
			OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
			writer.write(text);
			writer.close();
		} finally {
			closeQuietly(fos);
		}
	}

	public static void writeStreamToPath(String path, InputStream is) throws IOException {
		File file = new File(path);
		writeStreamToFile(file, is);
	}

	/**
	 * Overwrites file with the rest of is and closes both streams, the caller's input stream
	 * included, whether the copy succeeds or fails.
	 */
	public static void writeStreamToFile(File file, InputStream is) throws IOException {
		FileOutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}

			// Explicit closes let close errors propagate; the quiet closes in finally then run a
			// second time without effect.
			os.close();
			is.close();
		} finally {
			closeQuietly(os);
			closeQuietly(is);
		}
	}

	/**
	 * Bytes come from getBytes() in the platform default charset; append picks between adding to
	 * the file and replacing it. Returns true once write completes, since errors from the later
	 * sync and close are swallowed.
	 */
	public static boolean writeString(String filePath, String string, boolean append) {
		boolean result = false;
		if (filePath != null && string != null) {
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(filePath, append);
				fout.write(string.getBytes());
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				syncAndClose(fout);
			}
		}

		return result;
	}

	/**
	 * Flushes, asks the OS to sync the descriptor to storage, then closes; sync errors are ignored
	 * so close still runs, and IOExceptions from flush or close are swallowed.
	 */
	public static void syncAndClose(FileOutputStream fos) {
		if (fos != null) {
			try {
				fos.flush();
				try {
					fos.getFD().sync();
				} catch (Exception ex) {
				}
				fos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * For FileOutputStream and RandomAccessFile it first syncs to storage, as syncAndClose does;
	 * other Closeables are just closed. Null is ignored and IOExceptions are swallowed.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				if (closeable instanceof FileOutputStream) {
					FileOutputStream fos = (FileOutputStream) closeable;
					fos.flush();
					try {
						fos.getFD().sync();
					} catch (Exception ex) {
					}
				} else if (closeable instanceof RandomAccessFile) {
					RandomAccessFile raf = (RandomAccessFile) closeable;
					try {
						raf.getFD().sync();
					} catch (Exception ex) {
					}
				}

				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Same rules as getFilesDirectory, using the external cache folder and then the internal one.
	 */
	public static File getCacheDirectory(Context context) {
		File cachePath = null;
		if (isExternalStorageMounted()) {
			cachePath = context.getExternalCacheDir();
			if (!Environment.isExternalStorageRemovable() && cachePath == null) {
				Crashlytics.log("getDiskCacheDir cachePath == null !");
			}

		}

		if (cachePath == null) {
			cachePath = context.getCacheDir();
		}

		return cachePath;
	}

	/**
	 * True only for the mounted, writable state; a read-only mount counts as not mounted.
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

}
