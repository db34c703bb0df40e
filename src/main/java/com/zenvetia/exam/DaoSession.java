/*
 * Builds one session's DAOs from the master's shared config map. Each DaoConfig is cloned, given
 * its own identity scope of the requested type, and used to construct its DAO with this session.
 * Each DAO is then registered under its entity class, and the getters hand out the same four
 * instances for the life of the session.
 */
package com.zenvetia.exam;

import com.zenvetia.exam.entity.ExamAnswerStoreEntity;
import com.zenvetia.exam.entity.ExamPaperEntity;
import com.zenvetia.exam.entity.MajorEntity;
import com.zenvetia.exam.entity.SubjectEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ExamAnswerStoreEntityDao answerStoreEntityDao;
    private final DaoConfig answerStoreConfig;
    private final ExamPaperEntityDao paperEntityDao;
    private final DaoConfig paperConfig;
    private final MajorEntityDao majorEntityDao;
    private final DaoConfig majorConfig;
    private final SubjectEntityDao subjectEntityDao;
    private final DaoConfig subjectConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps initIdentityScope from changing the shared config in the map, which other
        // sessions from the same DaoMaster also clone; a DAO class missing from the map makes get
        // return null, and this line then throws NullPointerException.
        this.answerStoreConfig = daoConfigMap.get(ExamAnswerStoreEntityDao.class).clone();
        this.answerStoreConfig.initIdentityScope(type);
        this.paperConfig = daoConfigMap.get(ExamPaperEntityDao.class).clone();
        this.paperConfig.initIdentityScope(type);
        this.majorConfig = daoConfigMap.get(MajorEntityDao.class).clone();
        this.majorConfig.initIdentityScope(type);
        this.subjectConfig = daoConfigMap.get(SubjectEntityDao.class).clone();
        this.subjectConfig.initIdentityScope(type);
        // The DAOs are built only after every config has its scope, because each DAO takes its
        // scoped config.
        this.answerStoreEntityDao = new ExamAnswerStoreEntityDao(this.answerStoreConfig, this);
        this.paperEntityDao = new ExamPaperEntityDao(this.paperConfig, this);
        this.majorEntityDao = new MajorEntityDao(this.majorConfig, this);
        this.subjectEntityDao = new SubjectEntityDao(this.subjectConfig, this);
        // Registration is keyed by entity class, not DAO class, so each entity type here resolves
        // to one DAO.
        registerDao(ExamAnswerStoreEntity.class, this.answerStoreEntityDao);
        registerDao(ExamPaperEntity.class, this.paperEntityDao);
        registerDao(MajorEntity.class, this.majorEntityDao);
        registerDao(SubjectEntity.class, this.subjectEntityDao);
    }

    /**
     * Returns the instance built in the constructor, not a new DAO per call.
     */
    public ExamAnswerStoreEntityDao getAnswerStoreEntityDao() {
        return this.answerStoreEntityDao;
    }

    public ExamPaperEntityDao getPaperEntityDao() {
        return this.paperEntityDao;
    }

    public MajorEntityDao getMajorEntityDao() {
        return this.majorEntityDao;
    }

    public SubjectEntityDao getSubjectEntityDao() {
        return this.subjectEntityDao;
    }
}
