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
        QueryBuilder<MajorEntity> qb = dao.f();
        // countMaj is read before the HasChosen filter is added, so the pruning below depends on
        // it and not on the size of majorList.
        long countMaj = qb.d();
        List<MajorEntity> majorList;
        qb.where(MajorEntityDao.Properties.HasChosen.a(1));
        majorList = qb.e();
        // keep only the last chosen major
        if (countMaj > 1 && majorList != null) {
            // The bound is size - 1, so the final entry is never passed to dao.b. With 3 matches,
            // indices 0 and 1 go and index 2 stays.
            for (int i = 0; i < majorList.size() - 1; i++) {
                MajorEntity majorBeTodelEntity = majorList.get(i);
                if (majorBeTodelEntity != null) {
                    dao.b(majorBeTodelEntity);
                }
            }
        }
        qb.where(MajorEntityDao.Properties.HasChosen.a(1));
        return qb.f();
    }

    public static void saveChosenMajor(Context context, MajorEntity majorEntity) {
        MajorEntityDao dao = DaoUtil.getDaoSession(context).getMajorEntityDao();
        QueryBuilder<MajorEntity> qb = dao.f();
        long countMaj = qb.d();
        List<MajorEntity> majorList;
        qb.where(MajorEntityDao.Properties.HasChosen.a(1));
        majorList = qb.e();
        // Unlike getChosenMajor, this loop passes every matching entry to dao.b. Nothing is passed
        // when countMaj is 1 or less.
        if (countMaj > 1 && majorList != null) {
            for (int i = 0; i < majorList.size(); i++) {
                MajorEntity majorBeTodelEntity = majorList.get(i);
                if (majorBeTodelEntity != null) {
                    dao.b(majorBeTodelEntity);
                }
            }
        }
        // majorEntity is stored as given. HasChosen is not set here, unlike saveChosenSubject.
        dao.i(majorEntity);
    }

    public static void saveChosenSubject(Context context, SubjectEntity subjectEntity) {
        SubjectEntityDao dao = DaoUtil.getDaoSession(context).getSubjectEntityDao();
        // getChosenSubject has already pruned duplicates, so at most one earlier choice reaches
        // dao.b here.
        SubjectEntity lastSubjectEntity = getChosenSubject(context);
        if (lastSubjectEntity != null) {
            dao.b(lastSubjectEntity);
        }
        // Set before dao.h so the next getChosenSubject query matches this entity.
        subjectEntity.setHasChosen(1);
        dao.h(subjectEntity);
    }

    public static SubjectEntity getChosenSubject(Context context) {
        SubjectEntityDao dao = DaoUtil.getDaoSession(context).getSubjectEntityDao();
        QueryBuilder<SubjectEntity> qb = dao.f();
        qb.where(SubjectEntityDao.Properties.HasChosen.a(1));
        List<SubjectEntity> subjectList = qb.e();
        if (subjectList != null) {
            int size = subjectList.size();
            // Pruning here uses the filtered list's size, not a separate count as in
            // getChosenMajor.
            if (size > 1) {
                for (int i = 0; i < size - 1; i++) {
                    SubjectEntity subjectEntity = subjectList.get(i);
                    if (subjectEntity != null) {
                        dao.b(subjectEntity);
                    }
                }
            }
        }
        return qb.f();
    }
}
