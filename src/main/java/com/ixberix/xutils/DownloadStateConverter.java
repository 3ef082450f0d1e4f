/*
 * Column converter that stores HttpHandler.State fields as INTEGER columns holding State.value()
 * and reads them back with State.valueOf(int). DownloadManager registers it before querying, so
 * DownloadInfo states survive the round trip through the database.
 */
package com.ixberix.xutils;

import android.database.Cursor;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.http.HttpHandler;

class DownloadStateConverter 
                           implements ColumnConverter 
{

    final DownloadManager manager;

    DownloadStateConverter(DownloadManager paramDownloadManager) {
        this.manager = paramDownloadManager;
    }

    public HttpHandler.State fromCursor(Cursor paramCursor, int paramInt) {
        return HttpHandler.State.valueOf(paramCursor.getInt(paramInt));
    }

    /**
     * The string form is looked up by enum constant name, not by number; null gives null.
     */
    public HttpHandler.State fromString(String paramString) {
        if (paramString == null) {
            return null;
        }
        return HttpHandler.State.valueOf(paramString);
    }

    /**
     * E.g. SUCCESS is stored as SUCCESS.value(), the same int that fromCursor turns back into
     * SUCCESS.
     */
    public Object toColumnValue(HttpHandler.State paramState) {
        return Integer.valueOf(paramState.value());
    }

    @Override
    public Object fieldValue2ColumnValue(Object paramObject) {
        return toColumnValue((HttpHandler.State) paramObject);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public Object getFieldValue(Cursor paramCursor, int paramInt) {
        return fromCursor(paramCursor, paramInt);
    }

    @Override
    public Object getFieldValue(String paramString) {
        return fromString(paramString);
    }
}
