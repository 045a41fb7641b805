package db;

import a1.o_2;
import a1.q_2;

import android.database.Cursor;

import c1.d_2;

import com.allevan.event.dao.EventDatabase;

import gk.s;

import h.g_2;

import hc.Stage;

import il.k;

import java.util.ArrayList;
import java.util.List;

import jk.h_2;

import lc.TimeSlot;

import lk.f_2;

import m.e_2;

import mk.m_2;
import mk.n;

import v6.Converters;

import vb.ScheduleItem2;

import zi.u;

/**
 * Reads schedule items together with their time slots and stages. The query methods cast __db to
 * o_2 and resolveClass casts it to f_2, so each use needs the constructor that stored that type.
 */
public final class ScheduleItemDaoImpl implements ScheduleItemDao {
    public Object __db;
    public final Object __converters;

    public ScheduleItemDaoImpl(f_2 packageFragmentProvider) {
        h_2 cache = h_2.a;
        __db = packageFragmentProvider;
        __converters = cache;
    }

    public ScheduleItemDaoImpl() {
        __db = new ArrayList<>();
        __converters = new ym.c_2();
    }

    /**
     * Only this constructor stores a Converters. Row conversion below calls
     * Converters.stringToList statically and never reads the field.
     */
    public ScheduleItemDaoImpl(EventDatabase database) {
        __converters = new Converters();
        __db = database;
    }

    public ScheduleItemDaoImpl(Object value) {
        __db = value;
        __converters = Thread.currentThread();
    }

    @Override
    public final ArrayList findByActivityId(long activityId) {
        // The INNER JOIN gives one row per time slot, so an item appears once for each of its
        // slots. The LEFT JOIN keeps items without a stage. The activity id is matched with LIKE,
        // so it is compared as text.
        q_2 _statement = q_2.e(1, "SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE activityId LIKE ?");
        _statement.z(1, activityId);
        ((o_2) __db).b();
        ((o_2) __db).c();
        ArrayList _result;
        try {
            Cursor _cursor = c1.c_2.b((o_2) __db, _statement, true);
            try {
                int _cursorIndexOfId = c1.b_2.b(_cursor, "id");
                int _cursorIndexOfActivityId = c1.b_2.b(_cursor, "activityId");
                int _cursorIndexOfStageId = c1.b_2.b(_cursor, "stageId");
                int _cursorIndexOfName = c1.b_2.b(_cursor, "name");
                int _cursorIndexOfSubtitle = c1.b_2.b(_cursor, "subtitle");
                int _cursorIndexOfDescription = c1.b_2.b(_cursor, "description");
                int _cursorIndexOfPhotos = c1.b_2.b(_cursor, "photos");
                int _cursorIndexOfTags = c1.b_2.b(_cursor, "tags");
                int _cursorIndexOfPerformerIds = c1.b_2.b(_cursor, "performerIds");
                e_2 _tempMapTimeSlot = new e_2<>();
                e_2 _tempMapStage = new e_2<>();
                // The first pass only gathers keys: every row's id and each non-null stageId. The
                // two relationship queries then run once for the whole result instead of once per
                // row.
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.f(null, _cursor.getLong(_cursorIndexOfId));
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.f(null, _cursor.getLong(_cursorIndexOfStageId));
                    }
                }
                // Rewinds to before the first row so the second pass sees every row again. Without
                // it the second loop would read nothing.
                _cursor.moveToPosition(-1);
                // Both maps must be filled before the second pass reads from them.
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItem2 _scheduleItem;
                    // The item is null only when every column is null. A single non-null column is
                    // enough to build a ScheduleItem2.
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
                        _scheduleItem = new ScheduleItem2(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    // Time slots are looked up by schedule item id, so rows repeating the same
                    // item all get the result stored for that id.
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.d(null, _cursor.getLong(_cursorIndexOfId));
                    Stage _stage;
                    // A null stageId was never collected in the first pass, so it gets no lookup
                    // and the stage stays null.
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.d(null, _cursor.getLong(_cursorIndexOfStageId));
                    } else {
                        _stage = null;
                    }
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((o_2) __db).o();
            } finally {
                // Closed in finally so the cursor is released even when a row fails to convert.
                _cursor.close();
                _statement.g();
            }
        } finally {
            ((o_2) __db).k();
        }
        return _result;
    }

    @Override
    public final ArrayList findByPerformerIds(String performerIds) {
        q_2 _statement = q_2.e(1, "SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE performerIds LIKE ?");
        // A null filter is bound as SQL NULL, and performerIds LIKE NULL is never true, so the
        // result is empty. Any % or _ wildcards must come from the caller; none are added here.
        if (performerIds == null) {
            _statement.S(1);
        } else {
            _statement.n(1, performerIds);
        }
        ((o_2) __db).b();
        ((o_2) __db).c();
        ArrayList _result;
        try {
            Cursor _cursor = c1.c_2.b((o_2) __db, _statement, true);
            try {
                int _cursorIndexOfId = c1.b_2.b(_cursor, "id");
                int _cursorIndexOfActivityId = c1.b_2.b(_cursor, "activityId");
                int _cursorIndexOfStageId = c1.b_2.b(_cursor, "stageId");
                int _cursorIndexOfName = c1.b_2.b(_cursor, "name");
                int _cursorIndexOfSubtitle = c1.b_2.b(_cursor, "subtitle");
                int _cursorIndexOfDescription = c1.b_2.b(_cursor, "description");
                int _cursorIndexOfPhotos = c1.b_2.b(_cursor, "photos");
                int _cursorIndexOfTags = c1.b_2.b(_cursor, "tags");
                int _cursorIndexOfPerformerIds = c1.b_2.b(_cursor, "performerIds");
                e_2 _tempMapTimeSlot = new e_2<>();
                e_2 _tempMapStage = new e_2<>();
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.f(null, _cursor.getLong(_cursorIndexOfId));
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.f(null, _cursor.getLong(_cursorIndexOfStageId));
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItem2 _scheduleItem;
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
                        _scheduleItem = new ScheduleItem2(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.d(null, _cursor.getLong(_cursorIndexOfId));
                    Stage _stage;
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.d(null, _cursor.getLong(_cursorIndexOfStageId));
                    } else {
                        _stage = null;
                    }
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((o_2) __db).o();
            } finally {
                _cursor.close();
                _statement.g();
            }
        } finally {
            ((o_2) __db).k();
        }
        return _result;
    }

    @Override
    public final ArrayList findByRawQuery(f1.a_2 query) {
        ((o_2) __db).b();
        Cursor _cursor = c1.c_2.b((o_2) __db, query, true);
        try {
            // Columns may be missing from a raw query; -1 marks an absent column.
            int _cursorIndexOfId = c1.b_2.a(_cursor, "id");
            int _cursorIndexOfActivityId = c1.b_2.a(_cursor, "activityId");
            int _cursorIndexOfStageId = c1.b_2.a(_cursor, "stageId");
            int _cursorIndexOfName = c1.b_2.a(_cursor, "name");
            int _cursorIndexOfSubtitle = c1.b_2.a(_cursor, "subtitle");
            int _cursorIndexOfDescription = c1.b_2.a(_cursor, "description");
            int _cursorIndexOfPhotos = c1.b_2.a(_cursor, "photos");
            int _cursorIndexOfTags = c1.b_2.a(_cursor, "tags");
            int _cursorIndexOfPerformerIds = c1.b_2.a(_cursor, "performerIds");
            e_2 _tempMapTimeSlot = new e_2<>();
            e_2 _tempMapStage = new e_2<>();
            while (_cursor.moveToNext()) {
                _tempMapTimeSlot.f(null, _cursor.getLong(_cursorIndexOfId));
                if (!_cursor.isNull(_cursorIndexOfStageId)) {
                    _tempMapStage.f(null, _cursor.getLong(_cursorIndexOfStageId));
                }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipTimeSlot(_tempMapTimeSlot);
            __fetchRelationshipStage(_tempMapStage);
            ArrayList _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ScheduleItem2 _scheduleItem;
                // An absent column counts as null, so the item is null only when every present
                // column is null.
                if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfActivityId == -1 || _cursor.isNull(_cursorIndexOfActivityId))
                        && (_cursorIndexOfStageId == -1 || _cursor.isNull(_cursorIndexOfStageId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName))
                        && (_cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle)) && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription))
                        && (_cursorIndexOfPhotos == -1 || _cursor.isNull(_cursorIndexOfPhotos)) && (_cursorIndexOfTags == -1 || _cursor.isNull(_cursorIndexOfTags))
                        && (_cursorIndexOfPerformerIds == -1 || _cursor.isNull(_cursorIndexOfPerformerIds))) {
                    _scheduleItem = null;
                } else {
                    // An absent id or activityId column reads as 0.
                    long _tmpActivityId = 0L;
                    long _tmpId = _cursorIndexOfId == -1 ? 0L : _cursor.getLong(_cursorIndexOfId);
                    if (_cursorIndexOfActivityId != -1) {
                        _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                    }
                    Long _tmpStageId = _cursorIndexOfStageId == -1 || _cursor.isNull(_cursorIndexOfStageId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStageId));
                    String _tmpName = _cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    String _tmpSubtitle = _cursorIndexOfSubtitle == -1 || _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
                    String _tmpDescription = _cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                    // An absent list column gives null without calling the converter. A present
                    // column holding null still goes through stringToList.
                    List _tmpPhotos;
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
                    _scheduleItem = new ScheduleItem2(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                }
                TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.d(null, _cursor.getLong(_cursorIndexOfId));
                Stage _stage = !_cursor.isNull(_cursorIndexOfStageId) ? (Stage) _tempMapStage.d(null, _cursor.getLong(_cursorIndexOfStageId)) : null;
                _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final ArrayList findByIds(List ids) {
        // The IN list gets one placeholder per id and the statement is sized to match, so
        // ids.size() sets the bind count. A null list throws on size().
        StringBuilder _stringBuilder = g_2.b("SELECT ScheduleItemEntity.* FROM TimeSlotEntity INNER JOIN ScheduleItemEntity ON TimeSlotEntity.scheduleitemid = ScheduleItemEntity.id LEFT JOIN StageEntity ON ScheduleItemEntity.stageId = StageEntity.id WHERE ScheduleItemEntity.id IN (");
        int _inputSize = ids.size();
        d_2.b(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        q_2 _statement = q_2.e(0 + _inputSize, _stringBuilder.toString());
        int _argIndex = 1;

        for (Long _item : (List<Long>) ids) {
            // A null element is bound as SQL NULL. It matches no row, since id IN (NULL) is never
            // true.
            if (_item == null) {
                _statement.S(_argIndex);
            } else {
                _statement.z(_argIndex, _item);
            }

            _argIndex++;
        }

        ((o_2) __db).b();
        ((o_2) __db).c();
        ArrayList _result;
        try {
            Cursor _cursor = c1.c_2.b((o_2) __db, _statement, true);
            try {
                int _cursorIndexOfId = c1.b_2.b(_cursor, "id");
                int _cursorIndexOfActivityId = c1.b_2.b(_cursor, "activityId");
                int _cursorIndexOfStageId = c1.b_2.b(_cursor, "stageId");
                int _cursorIndexOfName = c1.b_2.b(_cursor, "name");
                int _cursorIndexOfSubtitle = c1.b_2.b(_cursor, "subtitle");
                int _cursorIndexOfDescription = c1.b_2.b(_cursor, "description");
                int _cursorIndexOfPhotos = c1.b_2.b(_cursor, "photos");
                int _cursorIndexOfTags = c1.b_2.b(_cursor, "tags");
                int _cursorIndexOfPerformerIds = c1.b_2.b(_cursor, "performerIds");
                e_2 _tempMapTimeSlot = new e_2<>();
                e_2 _tempMapStage = new e_2<>();
                while (_cursor.moveToNext()) {
                    _tempMapTimeSlot.f(null, _cursor.getLong(_cursorIndexOfId));
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _tempMapStage.f(null, _cursor.getLong(_cursorIndexOfStageId));
                    }
                }
                _cursor.moveToPosition(-1);
                __fetchRelationshipTimeSlot(_tempMapTimeSlot);
                __fetchRelationshipStage(_tempMapStage);
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    ScheduleItem2 _scheduleItem;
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
                        _scheduleItem = new ScheduleItem2(_tmpId, _tmpActivityId, _tmpStageId, _tmpName, _tmpSubtitle, _tmpDescription, _tmpPhotos, _tmpTags, _tmpPerformerIds);
                    }
                    TimeSlot _timeSlot = (TimeSlot) _tempMapTimeSlot.d(null, _cursor.getLong(_cursorIndexOfId));
                    Stage _stage = null;
                    if (!_cursor.isNull(_cursorIndexOfStageId)) {
                        _stage = (Stage) _tempMapStage.d(null, _cursor.getLong(_cursorIndexOfStageId));
                    }
                    _result.add(new ScheduleItemTimeSlotStageJoined(_scheduleItem, _timeSlot, _stage));
                }
                ((o_2) __db).o();
            } finally {
                _cursor.close();
                _statement.g();
            }
        } finally {
            ((o_2) __db).k();
        }
        return _result;
    }

    /**
     * Fills the map, keyed by stage id, from StageEntity. An empty map returns at once, so no
     * query with an empty IN list is built.
     */
    public final void __fetchRelationshipStage(e_2 _map) {
        if (_map.j() == 0) {
            return;
        }
        if (_map.j() > 999) {
            // Too many keys for one query: resolve them in batches of 999.
            e_2 _tmpInnerMap = new e_2<>(999);
            int _mapSize = _map.j();
            int _tmpIndex = 0;
            int _batchCount = 0;
            // Each full batch of 999 keys is resolved recursively, and then a fresh inner map is
            // started. For example, 2500 keys run as 999, 999, then 502.
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.f(null, _map.e(_tmpIndex));
                _tmpIndex++;
                if (++_batchCount == 999) {
                    __fetchRelationshipStage(_tmpInnerMap);
                    _map.i(_tmpInnerMap);
                    _tmpInnerMap = new e_2<>(999);
                    _batchCount = 0;
                }
            }
            // Resolves the trailing partial batch. Without it the last keys (502 in the example)
            // would stay unresolved.
            if (_batchCount > 0) {
                __fetchRelationshipStage(_tmpInnerMap);
                _map.i(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = g_2.b("SELECT `id`,`name`,`subtitle`,`photos`,`tags`,`stageDetailLink`,`stageOrder` FROM `StageEntity` WHERE `id` IN (");
        int _inputSize = _map.j();
        d_2.b(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        q_2 _statement = q_2.e(0 + _inputSize, _stringBuilder.toString());
        int _argIndex = 1;
        // Bind arguments are 1-based while map indices start at 0.
        for (int _tmpIndex = 0; _tmpIndex < _map.j(); _tmpIndex++) {
            _statement.z(_argIndex, _map.e(_tmpIndex));
            _argIndex++;
        }

        Cursor _cursor = c1.c_2.b((o_2) __db, _statement, false);

        try {
            int _itemKeyIndex = c1.b_2.a(_cursor, "id");
            // Without an id column no row can be matched, so the map is left as it was.
            if (_itemKeyIndex == -1) {
                return;
            }

            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    if (_map.r) {
                        _map.c();
                    }
                    if (b2.e_2.d(_map.s, _map.u, _tmpKey) >= 0) {
                        // Columns are read by position in the SELECT order above, so reordering
                        // that column list breaks these reads. The Stage constructor takes
                        // stageOrder second, unlike the SELECT.
                        long _tmpId = _cursor.getLong(0);
                        String _tmpName = _cursor.isNull(1) ? null : _cursor.getString(1);
                        String _tmpSubtitle = _cursor.isNull(2) ? null : _cursor.getString(2);
                        String _photosValue = _cursor.isNull(3) ? null : _cursor.getString(3);
                        List _tmpPhotos = Converters.stringToList(_photosValue);
                        String _tagsValue = _cursor.isNull(4) ? null : _cursor.getString(4);
                        List _tmpTags = Converters.stringToList(_tagsValue);
                        String _tmpStageDetailLink = _cursor.isNull(5) ? null : _cursor.getString(5);
                        Integer _tmpStageOrder = _cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6));
                        _map.f(new Stage(_tmpId, _tmpStageOrder, _tmpName, _tmpSubtitle, _tmpStageDetailLink, _tmpPhotos, _tmpTags), _tmpKey);
                    }
                }
            }

        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills the map from TimeSlotEntity. Keys are schedule item ids, not time slot ids, because
     * the query filters and keys on scheduleItemId.
     */
    public final void __fetchRelationshipTimeSlot(e_2 _map) {
        if (_map.j() == 0) {
            return;
        }
        if (_map.j() > 999) {
            // Too many keys for one query: resolve them in batches of 999.
            e_2 _tmpInnerMap = new e_2<>(999);
            int _mapSize = _map.j();
            int _tmpIndex = 0;
            int _batchCount = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.f(null, _map.e(_tmpIndex));
                _tmpIndex++;
                if (++_batchCount == 999) {
                    __fetchRelationshipTimeSlot(_tmpInnerMap);
                    _map.i(_tmpInnerMap);
                    _tmpInnerMap = new e_2<>(999);
                    _batchCount = 0;
                }
            }
            if (_batchCount > 0) {
                __fetchRelationshipTimeSlot(_tmpInnerMap);
                _map.i(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = g_2.b("SELECT `id`,`scheduleItemId`,`dayOfEvent`,`startDate`,`endDate` FROM `TimeSlotEntity` WHERE `scheduleItemId` IN (");
        int _inputSize = _map.j();
        d_2.b(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        q_2 _statement = q_2.e(0 + _inputSize, _stringBuilder.toString());
        int _argIndex = 1;
        for (int _tmpIndex = 0; _tmpIndex < _map.j(); _tmpIndex++) {
            _statement.z(_argIndex, _map.e(_tmpIndex));
            _argIndex++;
        }

        Cursor _cursor = c1.c_2.b((o_2) __db, _statement, false);

        try {
            // Without a scheduleItemId column nothing can be matched, so the map is left as it
            // was.
            int _itemKeyIndex = c1.b_2.a(_cursor, "scheduleItemId");
            if (_itemKeyIndex == -1) {
                return;
            }

            while (_cursor.moveToNext()) {
                long _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (_map.r) {
                    _map.c();
                }
                if (b2.e_2.d(_map.s, _map.u, _tmpKey) >= 0) {
                    // Positions 0 to 4 follow the SELECT column order above.
                    long _tmpId = _cursor.getLong(0);
                    long _tmpScheduleItemId = _cursor.getLong(1);
                    String _tmpDayOfEvent = _cursor.isNull(2) ? null : _cursor.getString(2);
                    String _tmpStartDate = _cursor.isNull(3) ? null : _cursor.getString(3);
                    String _tmpEndDate = _cursor.isNull(4) ? null : _cursor.getString(4);
                    _map.f(new TimeSlot(_tmpId, _tmpScheduleItemId, _tmpDayOfEvent, _tmpStartDate, _tmpEndDate), _tmpKey);
                }
            }

        } finally {
            _cursor.close();
        }
    }

    /**
     * Resolves a Java class to an ak.e_2, or returns null. A nested class first resolves its outer
     * class and then looks up its own name in that scope. A null at any step gives null, as does a
     * classifier that is not an ak.e_2.
     */
    public final ak.e_2 resolveClass(pk.g_2 javaClass) {
        yk.c_2 fqName = javaClass.e();
        if (fqName != null) {
            javaClass.L();
        }
        s outerClass = javaClass.u();
        ak.e_2 resolved = null;
        if (outerClass != null) {
            // Nested class: look it up in the scope of its resolved outer class.
            ak.e_2 outerDescriptor = resolveClass(outerClass);
            k outerScope;
            if (outerDescriptor != null) {
                outerScope = outerDescriptor.G0();
            } else {
                outerScope = null;
            }
            ak.h_2 classifier;
            if (outerScope != null) {
                classifier = outerScope.e(javaClass.getName(), hk.c_2.FROM_JAVA_LOADER);
            } else {
                classifier = null;
            }
            return classifier instanceof ak.e_2 ? (ak.e_2) classifier : resolved;
        }
        // A top-level class without a qualified name cannot be placed in a package.
        if (fqName == null) {
            return null;
        }
        // Needs the constructor that stored an f_2 in __db; with any other constructor this cast
        // throws ClassCastException.
        f_2 packageFragmentProvider = (f_2) __db;
        // The parent of the qualified name names the package. The class is looked up there by
        // simple name, and the result stays null when no package fragment is found.
        yk.c_2 parentName = fqName.e();
        m_2 packageFragment = u.t0(packageFragmentProvider.c(parentName));
        if (packageFragment != null) {
            n packageScope = packageFragment.A.d;
            resolved = packageScope.v(javaClass.getName(), javaClass);
        }
        return resolved;
    }
}
