/*
 * Runs a prepared Room query against the database held by a TrendDaoImpl and turns each result row
 * into a TrendItem. call() looks up the five column indexes by name once, walks the cursor row by
 * row, and closes the cursor even when reading throws. The query is released only in finalize, so
 * one instance can run call() repeatedly until it is collected.
 */
package app.data.dao;

import android.database.Cursor;

import app.data.entity.TrendItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public class TrendQuery implements Callable<List<TrendItem>> {
        public final TrendDaoImpl dao;
        public final RoomSQLiteQuery query;

        public TrendQuery(TrendDaoImpl dao, RoomSQLiteQuery query) {
                this.dao = dao;
                this.query = query;
        }

        @Override
        public List<TrendItem> call() {
                final List<TrendItem> result;
                Cursor localCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                        // Each lookup throws if the result lacks that column, so the SELECT must
                        // return all five names.
                        final int indexItemId = CursorUtil.getColumnIndexOrThrow(localCursor, "itemID");
                        final int indexName = CursorUtil.getColumnIndexOrThrow(localCursor, "name");
                        final int indexAddress = CursorUtil.getColumnIndexOrThrow(localCursor, "address");
                        final int indexScale = CursorUtil.getColumnIndexOrThrow(localCursor, "scale");
                        final int indexUnit = CursorUtil.getColumnIndexOrThrow(localCursor, "unit");
                        // Sized to the row count so adding every row needs no regrowth; no rows
                        // gives an empty list.
                        result = new ArrayList<>(localCursor.getCount());
                        while(localCursor.moveToNext()) {
                                final TrendItem item;
                                final String itemID = localCursor.getString(indexItemId);
                                final String name = localCursor.getString(indexName);
                                final String address = localCursor.getString(indexAddress);
                                // The stored value is narrowed to a byte, so 300 becomes 44 (300
                                // minus 256).
                                final byte scale = (byte)localCursor.getShort(indexScale);
                                final String unit = localCursor.getString(indexUnit);
                                // The TrendItem constructor throws if itemID, name, address or
                                // unit came back NULL.
                                item = new TrendItem(itemID, name, address, scale, unit);
                                result.add(item);
                        }
                } finally {
                        localCursor.close();
                }

                return result;
        }

        @Override
        public void finalize() {
                query.release();
        }
}
