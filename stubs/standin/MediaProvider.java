/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have. It keeps the
 * MediaStore rows in memory, each over a real file at <external storage>/<relative_path>/<_display_name>,
 * for the images collection (external/images/media) and the files collection (external/file), which lists
 * every row. Selections of the form "column like ?" or "column = ?", joined by "and", are understood.
 * The start example and the tests register it; the app's manifest does not.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME,
            FileColumns.RELATIVE_PATH, FileColumns.BUCKET_DISPLAY_NAME, FileColumns.MIME_TYPE, FileColumns.MEDIA_TYPE};
    private static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*(like|=)\\s*\\?", Pattern.CASE_INSENSITIVE);

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String mime = values.getAsString(FileColumns.MIME_TYPE);
        if (mime == null) {
            mime = isImages(uri) ? "image/jpeg" : "application/octet-stream";
        }
        boolean image = mime.startsWith("image/");
        String relative = values.getAsString(FileColumns.RELATIVE_PATH);
        if (relative == null) {
            relative = image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
        }
        relative = relative.endsWith("/") ? relative : relative + "/";
        long id = ++lastId;
        String name = values.getAsString(FileColumns.DISPLAY_NAME);
        name = name == null || name.isEmpty() ? "media" + id : name;
        if (image && name.indexOf('.') < 0) {
            name += ".jpg";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), relative);
        File file = new File(dir, name);
        if (file.exists()) {
            file = new File(dir, id + "_" + name);
        }
        try {
            dir.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put(FileColumns._ID, id);
        row.put(FileColumns.DATA, file.getPath());
        row.put(FileColumns.DISPLAY_NAME, file.getName());
        row.put(FileColumns.RELATIVE_PATH, relative);
        row.put(FileColumns.BUCKET_DISPLAY_NAME, dir.getName());
        row.put(FileColumns.MIME_TYPE, mime);
        row.put(FileColumns.MEDIA_TYPE, image ? FileColumns.MEDIA_TYPE_IMAGE : FileColumns.MEDIA_TYPE_NONE);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * sortOrder is ignored here, and rows come back in the order they were inserted, unlike
     * Android's media provider, which applies it as an SQL ORDER BY.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : matching(uri, selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            row.putAll(values);
        }
        return found.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri, selection, selectionArgs);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong(FileColumns._ID));
            new File(row.getAsString(FileColumns.DATA)).delete();
        }
        return found.size();
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = item(uri);
        return row == null ? null : row.getAsString(FileColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = item(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(row.getAsString(FileColumns.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The row an item uri (ending in its _id) names, or null. */
    private ContentValues item(Uri uri) {
        List<ContentValues> found = isItem(uri) ? matching(uri, null, null) : List.of();
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean isImages(Uri uri) {
        return uri.getPathSegments().contains("images");
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private synchronized List<ContentValues> matching(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows.values()) {
            if (isItem(uri) && row.getAsLong(FileColumns._ID) != Long.parseLong(uri.getLastPathSegment())) {
                continue;
            }
            if (isImages(uri) && row.getAsInteger(FileColumns.MEDIA_TYPE) != FileColumns.MEDIA_TYPE_IMAGE) {
                continue;
            }
            if (selection == null || selects(row, selection, selectionArgs)) {
                found.add(row);
            }
        }
        return found;
    }

    private static boolean selects(ContentValues row, String selection, String[] selectionArgs) {
        String[] clauses = selection.trim().split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            Matcher clause = CLAUSE.matcher(clauses[i].trim());
            if (!clause.matches()) {
                // Any clause other than "column like ?" or "column = ?" throws here. That covers
                // or, not, parentheses, literal values and other operators. Android's media
                // provider instead accepts any SQL where clause.
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            String value = row.getAsString(clause.group(1));
            String arg = selectionArgs[i];
            boolean selected = clause.group(2).equals("=") ? arg.equals(value)
                    : value != null && like(arg).matcher(value).matches();
            if (!selected) {
                return false;
            }
        }
        return true;
    }

    /** SQL's LIKE: % any run of characters, _ one character, case-insensitive. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }
}
