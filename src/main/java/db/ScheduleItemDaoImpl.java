/*
 * Loads schedule items from a Room database and pairs each one with its time slot and its stage.
 * Each finder reads the item rows through a cursor in two passes. The first pass collects item ids
 * and stage ids as keys with null values in two LongSparseArray maps. The two relationship loaders
 * then fill those maps with IN queries, split into batches of 999 keys. The second pass builds a
 * ScheduleItemEntity from each row, looks up its TimeSlot and Stage in the maps, and wraps the
 * three in a ScheduleItemTimeSlotStageJoined. Every finder refuses to run on the main thread, and
 * every finder except findByRawQuery runs inside a transaction.
 */
package db;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.allevan.event.dao.EventDatabase;

import hc.Stage;

import java.util.ArrayList;
import java.util.List;

import lc.TimeSlot;

import v6.Converters;

import vb.ScheduleItemEntity;


/**
 * Reads schedule items together with their time slots and stages.
 */
public final class ScheduleItemDaoImpl implements ScheduleItemDao {
    /**
     * The database handle is held as Object and cast to RoomDatabase wherever it is used, so the
     * object passed in must be a RoomDatabase. Every query, transaction and thread check in this
     * class goes through it.
     */
    public Object __db;
    public final Object __converters;

    /**
     * Only stores the handles; no query runs until a finder is called.
     */
    public ScheduleItemDaoImpl(EventDatabase database) {
        __converters = new Converters();
        __db = database;
    }

    /**
     * The INNER JOIN with TimeSlotEntity yields one row per time slot. An item with two slots
     * therefore appears twice, and an item with no slot is left out. The LEFT JOIN keeps items
     * whose stageId matches no StageEntity row.
     */
    @Override
    public final ArrayList findByActivityId(long activityId) {
        // activityId is compared with LIKE against the bound number. A number's text has no
        // wildcard characters, so 42 matches only rows whose activityId reads 42.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE activityId LIKE ?", 1);
        _statement.bindLong(1, activityId);
        ((RoomDatabase) __db).assertNotMainThread();
        ((RoomDatabase) __db).beginTransaction();
        // Assigned inside the try, so it is only returned after the mapping finished without an
        // exception.
        ArrayList _result;
        try {
            // The query runs inside the transaction begun above, so it and the two relationship
            // queries that follow read the same data.
            Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, true);
            try {
                // Each index is looked up once and reused for every row; a column missing from the
                // result throws here instead of yielding -1.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
                int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfPerformerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "performerIds");
                // Both maps start with null values, which the fetch methods replace. A repeated
                // key collapses into one entry, so an item that appears on several time-slot rows
                // is fetched only once.
                LongSparseArray _tempMapTimeSlot = new LongSparseArray<>();
                LongSparseArray _tempMapStage = new LongSparseArray<>();
                // The first pass only gathers keys; no entity is built yet.
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.put(_cursor.getLong(_cursorIndexOfId), null);
                    // A NULL stageId means the row has no stage, so no key is added for it.
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.put(_cursor.getLong(_cursorIndexOfStageId), null);
                    }
                }
                // Rewinds to before the first row. Without this, the second loop's moveToNext
                // would find the cursor already past the end and produce no entries.
                _cursor.moveToPosition(-1);
                // Both relationships are loaded before any row is built. Each lookup below is then
                // a map read, and the whole call costs two extra queries for up to 999 keys each,
                // not two per row.
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                // One entry is added per cursor row, including all-null rows, so the row count is
                // the final size.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItemEntity _scheduleItem;
                    // The item is null only when every column is null. A single non-null column is
                    // enough to build a ScheduleItemEntity.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfStageId)
                            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfDescription)
                            && _cursor.isNull(_cursorIndexOfPhotos) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfPerformerIds)) {
                        _scheduleItem = null;
                    } else {
                        // id and activityId are read as primitive longs, while stageId below stays
                        // a nullable Long.
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                        Long _tmpStageId = _cursor.isNull(_cursorIndexOfStageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStageId));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _photosValue = _cursor.isNull(_cursorIndexOfPhotos) ? null : _cursor.getString(_cursorIndexOfPhotos);
                        // stringToList receives the stored text, or null when the column is NULL;
                        // the list columns below are decoded the same way.
                        List _tmpPhotos = Converters.stringToList(_photosValue);
                        String _tagsValue = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        List _tmpTags = Converters.stringToList(_tagsValue);
                        String _performerIdsValue = _cursor.isNull(_cursorIndexOfPerformerIds) ? null : _cursor.getString(_cursorIndexOfPerformerIds);
                        List _tmpPerformerIds = Converters.stringToList(_performerIdsValue);
                        _scheduleItem = new ScheduleItemEntity(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    // The time-slot map holds one TimeSlot per item id, the last matching row its
                    // loader read. Rows that repeat an item therefore share that slot, and an id
                    // the loader found no row for yields null.
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.get(_cursor.getLong(_cursorIndexOfId));
                    Stage _stage;
                    // The stage is looked up only for a non-null stageId. A stageId with no
                    // StageEntity row gives null, because its map value was never replaced.
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.get(_cursor.getLong(_cursorIndexOfStageId));
                    } else {
                        _stage = null;
                    }
                    // Every row adds exactly one entry, so the list length equals the cursor's row
                    // count.
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((RoomDatabase) __db).setTransactionSuccessful();
            } finally {
                // The cursor is closed and the statement is handed back to Room's pool whether or
                // not the mapping threw; the statement must not be used after release.
                _cursor.close();
                _statement.release();
            }
        } finally {
            ((RoomDatabase) __db).endTransaction();
        }
        // Reached only when the try block completed. An exception ends the transaction without
        // marking it successful and propagates to the caller.
        return _result;
    }

    /**
     * Same join, two-pass mapping and transaction as findByActivityId; only the filter and its
     * binding differ.
     */
    @Override
    public final ArrayList findByPerformerIds(String performerIds) {
        // The caller's string is a LIKE pattern matched against the stored performerIds text, so %
        // and _ act as wildcards and ASCII case is ignored. For example, "%7%" matches any stored
        // text containing a 7.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE performerIds LIKE ?", 1);
        // A null argument is bound as SQL NULL. LIKE NULL is never true, so the call returns an
        // empty list.
        if (performerIds == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, performerIds);
        }
        ((RoomDatabase) __db).assertNotMainThread();
        ((RoomDatabase) __db).beginTransaction();
        ArrayList _result;
        try {
            Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, true);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
                int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfPerformerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "performerIds");
                LongSparseArray _tempMapTimeSlot = new LongSparseArray<>();
                LongSparseArray _tempMapStage = new LongSparseArray<>();
                // First pass: collect item ids and stage ids before either loader runs.
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.put(_cursor.getLong(_cursorIndexOfId), null);
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.put(_cursor.getLong(_cursorIndexOfStageId), null);
                    }
                }
                // Rewind so the second pass starts again at the first row.
                _cursor.moveToPosition(-1);
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItemEntity _scheduleItem;
                    // As in findByActivityId, a null item is produced only when all nine columns
                    // are NULL.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfStageId)
                            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfDescription)
                            && _cursor.isNull(_cursorIndexOfPhotos) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfPerformerIds)) {
                        _scheduleItem = null;
                    } else {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                        Long _tmpStageId = _cursor.isNull(_cursorIndexOfStageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStageId));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _photosValue = _cursor.isNull(_cursorIndexOfPhotos) ? null : _cursor.getString(_cursorIndexOfPhotos);
                        List _tmpPhotos = Converters.stringToList(_photosValue);
                        String _tagsValue = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        List _tmpTags = Converters.stringToList(_tagsValue);
                        String _performerIdsValue = _cursor.isNull(_cursorIndexOfPerformerIds) ? null : _cursor.getString(_cursorIndexOfPerformerIds);
                        List _tmpPerformerIds = Converters.stringToList(_performerIdsValue);
                        _scheduleItem = new ScheduleItemEntity(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    // Shared slot per item id and null for a missing slot, exactly as above.
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.get(_cursor.getLong(_cursorIndexOfId));
                    Stage _stage;
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.get(_cursor.getLong(_cursorIndexOfStageId));
                    } else {
                        _stage = null;
                    }
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((RoomDatabase) __db).setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            ((RoomDatabase) __db).endTransaction();
        }
        return _result;
    }

    /**
     * The caller supplies the whole SQL and keeps ownership of the query object; only the cursor
     * is closed here.
     */
    @Override
    public final ArrayList findByRawQuery(SupportSQLiteQuery query) {
        ((RoomDatabase) __db).assertNotMainThread();
        // No transaction is opened here. The caller's query and the two relationship queries are
        // separate reads.
        Cursor _cursor = DBUtil.query((RoomDatabase) __db, query, true);
        try {
            // Columns may be missing from a raw query; -1 marks an absent column.
            int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            int _cursorIndexOfActivityId = CursorUtil.getColumnIndex(_cursor, "activityId");
            int _cursorIndexOfStageId = CursorUtil.getColumnIndex(_cursor, "stageId");
            int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndex(_cursor, "subtitle");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            int _cursorIndexOfPhotos = CursorUtil.getColumnIndex(_cursor, "photos");
            int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "tags");
            int _cursorIndexOfPerformerIds = CursorUtil.getColumnIndex(_cursor, "performerIds");
            LongSparseArray _tempMapTimeSlot = new LongSparseArray<>();
            LongSparseArray _tempMapStage = new LongSparseArray<>();
            // First pass over the caller's rows to gather relationship keys.
            while (_cursor.moveToNext()) {
                _tempMapTimeSlot.put(_cursor.getLong(_cursorIndexOfId), null);
                if (!_cursor.isNull(_cursorIndexOfStageId)) {
                    _tempMapStage.put(_cursor.getLong(_cursorIndexOfStageId), null);
                }
            }
            // Rewind so the mapping loop sees every row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipTimeSlot(_tempMapTimeSlot);
            __fetchRelationshipStage(_tempMapStage);
            ArrayList _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ScheduleItemEntity _scheduleItem;
                // A column missing from the result counts as NULL in this test. A query that
                // selects none of these nine columns gives a null item on every row.
                if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfActivityId == -1 || _cursor.isNull(_cursorIndexOfActivityId))
                        && (_cursorIndexOfStageId == -1 || _cursor.isNull(_cursorIndexOfStageId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                        && (_cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle)) && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))
                        && (_cursorIndexOfPhotos == -1 || _cursor.isNull(_cursorIndexOfPhotos)) && (_cursorIndexOfTags == -1 || _cursor.isNull(_cursorIndexOfTags))
                        && (_cursorIndexOfPerformerIds == -1 || _cursor.isNull(_cursorIndexOfPerformerIds))) {
                    _scheduleItem = null;
                } else {
                    // A missing id or activityId column becomes 0L; a present column is read
                    // directly.
                    long _tmpActivityId = 0L;
                    long _tmpId = _cursorIndexOfId == -1 ? 0L : _cursor.getLong(_cursorIndexOfId);
                    if (_cursorIndexOfActivityId != -1) {
                        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                    }
                    Long _tmpStageId = _cursorIndexOfStageId == -1 || _cursor.isNull(_cursorIndexOfStageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStageId));
                    String _tmpName = _cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpSubtitle = _cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                    String _tmpDescription = _cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    List _tmpPhotos;
                    // A missing list column gives a null list without calling the converter. A
                    // present column always goes through stringToList, even when its value is
                    // NULL, so the two cases can produce different values.
                    if (_cursorIndexOfPhotos == -1) {
                        _tmpPhotos = null;
                    } else {
                        String _photosValue = _cursor.isNull(_cursorIndexOfPhotos) ? null : _cursor.getString(_cursorIndexOfPhotos);
                        _tmpPhotos = Converters.stringToList(_photosValue);
                    }
                    List _tmpTags;
                    if (_cursorIndexOfTags == -1) {
                        _tmpTags = null;
                    } else {
                        String _tagsValue = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        _tmpTags = Converters.stringToList(_tagsValue);
                    }
                    List _tmpPerformerIds;
                    if (_cursorIndexOfPerformerIds == -1) {
                        _tmpPerformerIds = null;
                    } else {
                        String _performerIdsValue = _cursor.isNull(_cursorIndexOfPerformerIds) ? null : _cursor.getString(_cursorIndexOfPerformerIds);
                        _tmpPerformerIds = Converters.stringToList(_performerIdsValue);
                    }
                    _scheduleItem = new ScheduleItemEntity(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                }
                // The lookups follow the same rules as in the other finders: the shared slot per
                // item id, and a stage only for a non-null stageId.
                TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.get(_cursor.getLong(_cursorIndexOfId));
                Stage _stage = !_cursor.isNull(_cursorIndexOfStageId) ? (Stage) _tempMapStage.get(_cursor.getLong(_cursorIndexOfStageId)) : null;
                _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
            }
            // Returned from inside the try; the finally block closes the cursor before the caller
            // receives the list.
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Builds one placeholder per element. For example, ids [5, 9, 12] gives "IN (?,?,?)", with 5,
     * 9 and 12 bound to arguments 1 to 3.
     */
    @Override
    public final ArrayList findByIds(List ids) {
        StringBuilder _stringBuilder = new StringBuilder("SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE ScheduleItemEntity.id IN (");
        // ids must not be null, because its size is read directly.
        int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count equals the list size, matching the placeholders appended above.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;

        // Each element is cast to Long as it is read, so a non-Long element throws
        // ClassCastException. A null element is bound as SQL NULL, which matches no id in the IN
        // list.
        for (Long _item : (List<Long>) ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }

            // Arguments are 1-based and follow the list's order.
            _argIndex++;
        }

        ((RoomDatabase) __db).assertNotMainThread();
        ((RoomDatabase) __db).beginTransaction();
        ArrayList _result;
        try {
            Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, true);
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
                int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
                int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                int _cursorIndexOfPerformerIds = CursorUtil.getColumnIndexOrThrow(_cursor, "performerIds");
                LongSparseArray _tempMapTimeSlot = new LongSparseArray<>();
                LongSparseArray _tempMapStage = new LongSparseArray<>();
                // Duplicate ids in the input, or an item on several slot rows, collapse into one
                // key here.
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.put(_cursor.getLong(_cursorIndexOfId), null);
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.put(_cursor.getLong(_cursorIndexOfStageId), null);
                    }
                }
                // Rewind before the mapping pass.
                _cursor.moveToPosition(-1);
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItemEntity _scheduleItem;
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfActivityId) && _cursor.isNull(_cursorIndexOfStageId)
                            && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubtitle) && _cursor.isNull(_cursorIndexOfDescription)
                            && _cursor.isNull(_cursorIndexOfPhotos) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfPerformerIds)) {
                        _scheduleItem = null;
                    } else {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                        Long _tmpStageId = _cursor.isNull(_cursorIndexOfStageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStageId));
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpSubtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                        String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        String _photosValue = _cursor.isNull(_cursorIndexOfPhotos) ? null : _cursor.getString(_cursorIndexOfPhotos);
                        List _tmpPhotos = Converters.stringToList(_photosValue);
                        String _tagsValue = _cursor.isNull(_cursorIndexOfTags) ? null : _cursor.getString(_cursorIndexOfTags);
                        List _tmpTags = Converters.stringToList(_tagsValue);
                        String _performerIdsValue = _cursor.isNull(_cursorIndexOfPerformerIds) ? null : _cursor.getString(_cursorIndexOfPerformerIds);
                        List _tmpPerformerIds = Converters.stringToList(_performerIdsValue);
                        _scheduleItem = new ScheduleItemEntity(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    // The same map lookups as the other finders; _stage stays null when the row
                    // has no stageId.
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.get(_cursor.getLong(_cursorIndexOfId));
                    Stage _stage = null;
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.get(_cursor.getLong(_cursorIndexOfStageId));
                    }
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((RoomDatabase) __db).setTransactionSuccessful();
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            ((RoomDatabase) __db).endTransaction();
        }
        // Reached only after the transaction ended successfully.
        return _result;
    }

    /**
     * Fills _map in place. Keys are stage ids and the values are null on entry. Afterwards each
     * key with a StageEntity row maps to a Stage, and the rest stay null. An empty map returns
     * before any query is built.
     */
    public final void __fetchRelationshipStage(LongSparseArray _map) {
        if (_map.size() == 0) {
            return;
        }
        // For example, 2,500 keys are loaded as batches of 999, 999 and 502. Each batch goes
        // through the small-map path below.
        if (_map.size() > 999) {
            // Too many keys for one query: resolve them in batches of 999.
            LongSparseArray _tmpInnerMap = new LongSparseArray<>(999);
            // The size is taken once. putAll only replaces the values of keys already in _map, so
            // the key set and each key's index stay fixed while the loop walks them.
            int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _batchCount = 0;
            while (_tmpIndex < _mapSize) {
                // keyAt walks the keys in ascending order, so each batch holds a consecutive run
                // of stage ids.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
                _tmpIndex++;
                // A full batch is sent through the recursive call, which takes the single-query
                // path. Its results, including nulls for ids with no row, are copied back into
                // _map, and a fresh map starts the next batch.
                if (++_batchCount == 999) {
                    __fetchRelationshipStage(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _batchCount = 0;
                }
            }
            // Loads the last, partial batch, such as the 502 keys in the example above.
            if (_batchCount > 0) {
                __fetchRelationshipStage(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // The reads below use positions 0 to 6 in this column order. Reordering the SELECT list
        // requires changing those positions.
        StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`name`,`subtitle`,`photos`,`tags`,`stageDetailLink`,`stageOrder` FROM `StageEntity` WHERE `id` IN (");
        int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        // Binds each key in ascending order to arguments 1 to n, one for each placeholder.
        for (int _tmpIndex = 0; _tmpIndex < _map.size(); _tmpIndex++) {
            _statement.bindLong(_argIndex, _map.keyAt(_tmpIndex));
            _argIndex++;
        }

        Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false);

        try {
            // The id column is found by name and serves as the map key. An early return leaves
            // every value null.
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }

            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only keys that were requested are filled. The Stage constructor takes
                    // stageOrder second, unlike the SELECT order.
                    if (_map.containsKey(_tmpKey)) {
                        long _tmpId = _cursor.getLong(0);
                        String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpSubtitle = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _photosValue = _cursor.isNull(3) ? null : _cursor.getString(3);
                        List _tmpPhotos = Converters.stringToList(_photosValue);
                        String _tagsValue = _cursor.isNull(4) ? null : _cursor.getString(4);
                        List _tmpTags = Converters.stringToList(_tagsValue);
                        String _tmpStageDetailLink = _cursor.isNull(5) ? null : _cursor.getString(5);
                        // stageOrder stays null for a NULL column instead of becoming 0.
                        Integer _tmpStageOrder = _cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6));
                        // Replaces the key's null placeholder with the loaded stage.
                        _map.put(_tmpKey, new Stage(_tmpId, _tmpStageOrder, _tmpName, _tmpSubtitle, _tmpStageDetailLink, _tmpPhotos, _tmpTags));
                    }
                }
            }

        } finally {
            // Closing the cursor in finally covers the early return above as well.
            _cursor.close();
        }
    }

    /**
     * Keys here are schedule item ids, not time-slot ids, and the query filters on scheduleItemId.
     * Otherwise it follows the same empty-map, batching and in-place filling rules as the stage
     * loader.
     */
    public final void __fetchRelationshipTimeSlot(LongSparseArray _map) {
        if (_map.size() == 0) {
            return;
        }
        // Batches of 999 exactly as in the stage loader: for example, 1,000 keys are loaded as 999
        // and then 1.
        if (_map.size() > 999) {
            // Too many keys for one query: resolve them in batches of 999.
            LongSparseArray _tmpInnerMap = new LongSparseArray<>(999);
            int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _batchCount = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
                _tmpIndex++;
                if (++_batchCount == 999) {
                    __fetchRelationshipTimeSlot(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _batchCount = 0;
                }
            }
            if (_batchCount > 0) {
                __fetchRelationshipTimeSlot(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // The reads below use positions 0 to 4 in this column order.
        StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`scheduleItemId`,`dayOfEvent`,`startDate`,`endDate` FROM `TimeSlotEntity` WHERE `scheduleItemId` IN (");
        int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        int _argIndex = 1;
        for (int _tmpIndex = 0; _tmpIndex < _map.size(); _tmpIndex++) {
            _statement.bindLong(_argIndex, _map.keyAt(_tmpIndex));
            _argIndex++;
        }

        Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false);

        try {
            // Rows are matched back to the map by scheduleItemId, the item that owns the slot.
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "scheduleItemId");
            if (_itemKeyIndex == -1) {
                return;
            }

            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // A key that was not requested is skipped.
                if (_map.containsKey(_tmpKey)) {
                    long _tmpId = _cursor.getLong(0);
                    long _tmpScheduleItemId = _cursor.getLong(1);
                    String _tmpDayOfEvent = _cursor.isNull(2) ? null : _cursor.getString(2);
                    String _tmpStartDate = _cursor.isNull(3) ? null : _cursor.getString(3);
                    String _tmpEndDate = _cursor.isNull(4) ? null : _cursor.getString(4);
                    // When an item has several slots, each row overwrites the previous one under
                    // the same key. The slot kept is the last row returned, and the query has no
                    // ORDER BY to fix which row that is.
                    _map.put(_tmpKey, new TimeSlot(_tmpId, _tmpScheduleItemId, _tmpDayOfEvent, _tmpStartDate, _tmpEndDate));
                }
            }

        } finally {
            // Closed in finally, so the early return above also releases the cursor.
            _cursor.close();
        }
    }
}
