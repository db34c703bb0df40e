package com.zenvetia.exam.ui.major;

import android.content.Context;

import com.zenvetia.exam.MajorEntityDao;
import com.zenvetia.exam.SubjectEntityDao;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;
import com.zenvetia.exam.util.DaoUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MajorDaoUtils {
    public static MajorEntity getChosenMajor(Context context) {
        MajorEntityDao dao = DaoUtil.getDaoSession(context).getMajorEntityDao();
        QueryBuilder<MajorEntity> qb = dao.queryBuilder();
        // countMaj is read before the HasChosen filter is added, so the pruning below depends on
        // it and not on the size of majorList.
        long countMaj = qb.count();
        List<MajorEntity> majorList;
        qb.where(MajorEntityDao.Properties.HasChosen.eq(1));
        majorList = qb.list();
        // keep only the last chosen major
        if (countMaj > 1 && majorList != null) {
            // The bound is size - 1, so the final entry is never passed to dao.delete. With 3 matches,
            // indices 0 and 1 go and index 2 stays.
            for (int i = 0; i < majorList.size() - 1; i++) {
                MajorEntity staleMajor = majorList.get(i);
                if (staleMajor != null) {
                    dao.delete(staleMajor);
                }
            }
        }
        qb.where(MajorEntityDao.Properties.HasChosen.eq(1));
        return qb.unique();
    }

    public static void saveChosenMajor(Context context, MajorEntity majorEntity) {
        MajorEntityDao dao = DaoUtil.getDaoSession(context).getMajorEntityDao();
        QueryBuilder<MajorEntity> qb = dao.queryBuilder();
        long countMaj = qb.count();
        List<MajorEntity> majorList;
        qb.where(MajorEntityDao.Properties.HasChosen.eq(1));
        majorList = qb.list();
        // Unlike getChosenMajor, this loop passes every matching entry to dao.delete. Nothing is passed
        // when countMaj is 1 or less.
        if (countMaj > 1 && majorList != null) {
            for (int i = 0; i < majorList.size(); i++) {
                MajorEntity staleMajor = majorList.get(i);
                if (staleMajor != null) {
                    dao.delete(staleMajor);
                }
            }
        }
        // majorEntity is stored as given. HasChosen is not set here, unlike saveChosenSubject.
        dao.save(majorEntity);
    }

    public static void saveChosenSubject(Context context, SubjectEntity subjectEntity) {
        SubjectEntityDao dao = DaoUtil.getDaoSession(context).getSubjectEntityDao();
        // getChosenSubject has already pruned duplicates, so at most one earlier choice reaches
        // dao.delete here.
        SubjectEntity lastSubjectEntity = getChosenSubject(context);
        if (lastSubjectEntity != null) {
            dao.delete(lastSubjectEntity);
        }
        // Set before dao.insertOrReplace so the next getChosenSubject query matches this entity.
        subjectEntity.setHasChosen(1);
        dao.insertOrReplace(subjectEntity);
    }

    public static SubjectEntity getChosenSubject(Context context) {
        SubjectEntityDao dao = DaoUtil.getDaoSession(context).getSubjectEntityDao();
        QueryBuilder<SubjectEntity> qb = dao.queryBuilder();
        qb.where(SubjectEntityDao.Properties.HasChosen.eq(1));
        List<SubjectEntity> subjectList = qb.list();
        if (subjectList != null) {
            int size = subjectList.size();
            // Pruning here uses the filtered list's size, not a separate count as in
            // getChosenMajor.
            if (size > 1) {
                for (int i = 0; i < size - 1; i++) {
                    SubjectEntity subjectEntity = subjectList.get(i);
                    if (subjectEntity != null) {
                        dao.delete(subjectEntity);
                    }
                }
            }
        }
        return qb.unique();
    }
}
