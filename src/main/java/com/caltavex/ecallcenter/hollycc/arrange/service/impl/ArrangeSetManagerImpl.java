/*
 * Manages the setup data behind staff scheduling: shift times, class groups that cycle through
 * those shifts, group membership, batch-generated arrangements with their logs, and sign-in and
 * sign-out against an arrangement. Every query is built as an HQL or SQL string, with values
 * spliced between quotes, and passed to one of five data-access objects or the user manager held
 * in fields. Batch scheduling flows from addArrange through getDatetoClassGroup, which turns a
 * group's day cycle into date and time-id pairs, to insertArrange, which writes one arrangement
 * per member, date and time id before a log row is created. Deactivating a shift time or a group
 * also deletes that entity's arrangements dated after today, while the renew methods only flip the
 * valid flag back to "1".
 */
package com.caltavex.ecallcenter.hollycc.arrange.service.impl;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroup;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroupTime;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrClassGroupUser;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrLog;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrTime;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrArrangeDao;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrClassGroupDao;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrLogDao;
import com.caltavex.ecallcenter.hollycc.arrange.persist.ArrTimeDao;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeSetManager;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeUtil;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：
 * 控制设置相关类
 * 设置包括:1.班次设置
 * 2.班次组的增删改查
 */

public class ArrangeSetManagerImpl implements ArrangeSetManager {
    /**
     * Collaborators set through the setters at the end of the class; each method assumes the ones
     * it uses are already set.
     */
    private ArrTimeDao arrTimeDao;
    private ArrClassGroupDao arrClassGroupDao;
    private ArrArrangeDao arrArrangeDao;
    private ArrLogDao arrLogDao;
    private UserManager userManager;

    /**
     * Rejects a shift identical in all five fields to an existing one, then creates it. The
     * duplicate exception is thrown inside the try, so the catch below replaces its message with
     * the general failure message.
     */
    public void addArrTime(CCArrTime cCArrTime) throws ArrangeException {
        try {
            // findArrTimes matches by substring, so the candidates can include shifts whose fields
            // only contain these values; isSameArrTime then keeps only exact matches.
            List arrTimeList = this.findArrTimes(cCArrTime);
            for (Iterator it = arrTimeList.iterator(); it.hasNext();) {
                if (isSameArrTime((CCArrTime) it.next(), cCArrTime)) {
                    throw new ArrangeException("添加班次重复！");
                }
            }
            arrTimeDao.create(cCArrTime);
        } catch (Exception e) {
            throw new ArrangeException("添加班次失败，可能是因为添加班次重复!");
        }
    }

    /**
     * Finds shift times whose name, open time, close time, early-leave length and late length each
     * contain the matching field of the argument. Every value passes through escapeQuotes first,
     * so a field that is null is searched as the text "null".
     */
    public List findArrTimes(CCArrTime cCArrTime) throws ArrangeException {
        try {
            StringBuffer strB = new StringBuffer();
            strB.append("from CCArrTime ArrTime where ArrTime.workTimeName like '%")
                    .append(escapeQuotes(cCArrTime.getWorkTimeName())).append("%'");
            strB.append(" and ArrTime.openTime like '%").append(escapeQuotes(cCArrTime.getOpenTime())).append("%'");
            strB.append(" and ArrTime.closeTime like '%").append(escapeQuotes(cCArrTime.getCloseTime())).append("%'");
            strB.append(" and ArrTime.advnTimeLength like '%").append(escapeQuotes(cCArrTime.getAdvnTimeLength())).append("%'");
            strB.append(" and ArrTime.lateTimeLength like '%").append(escapeQuotes(cCArrTime.getLateTimeLength())).append("%'");
            return arrTimeDao.query(strB.toString());
        } catch (Exception e) {
            throw new ArrangeException("班次查询失败");
        }
    }

    /**
     * 
     * @param ArrTimeID 班次ID
     * @throws ArrangeException
     */
    public void delArrTime(String ArrTimeID) throws ArrangeException {
        try {
            StringBuffer strB = new StringBuffer();
            strB.append(
                    "select DISTINCT ArrClassGroupTime.classGroupId from CCArrClassGroupTime ArrClassGroupTime where ")
                    .append(groupTimeIdIs(ArrTimeID));
            // Each result is a class group id whose "|"-joined time list contains ArrTimeID as a
            // whole entry, as matched by groupTimeIdIs.
            List list = arrClassGroupDao.query(strB.toString());
            if (list.size() > 0) {
                StringBuffer strE = new StringBuffer();
                strE.append("该班次已被使用,如想失效,请先修改以下班次组:");
                for (Iterator it = list.iterator(); it.hasNext();) {
                    String tempstr = (String) it.next();
                    // Each group is listed as its id followed by the name looked up in the
                    // "arrClassGroupAll" dictionary.
                    strE.append(tempstr).append("(").append(DictionaryUtil.getNameOrCode("arrClassGroupAll", tempstr))
                            .append(") ");
                }
                throw new ArrangeException(strE.toString());
            }
            CCArrTime cCArrTime = (CCArrTime) arrTimeDao.get(CCArrTime.class, ArrTimeID);
            cCArrTime.setIsValid("0");
            arrTimeDao.update(cCArrTime);

            // The strict "greater than" keeps today's and past arrangements for this shift and
            // deletes only later ones.
            StringBuffer sql = new StringBuffer("from CCArrArrange c where c.arrDate>'")
                    .append(DateUtil.getCurrentDateShortStyle());
            sql.append("' and c.timeId = '").append(ArrTimeID).append("'");
            arrArrangeDao.deleteArrange(sql.toString());
        } catch (ArrangeException ae) {
            throw ae;
        } catch (Exception e) {
            throw new ArrangeException("班次失效失败");
        }
    }

    /**
     * Applies the same group-usage check as delArrTime before returning the shift to be edited.
     * The load runs after the try, so an error from the get reaches the caller without being
     * wrapped.
     */
    public CCArrTime getArrTimeForUpdate(String arrTimeID) throws ArrangeException {
        try {
            StringBuffer strB = new StringBuffer();
            strB.append(
                    "select DISTINCT ArrClassGroupTime.classGroupId from CCArrClassGroupTime ArrClassGroupTime where ")
                    .append(groupTimeIdIs(arrTimeID));
            List list = arrClassGroupDao.query(strB.toString());
            if (list.size() > 0) {
                StringBuffer strE = new StringBuffer();
                strE.append("该班次已被使用,如想修改,请先修改以下班次组:");
                for (Iterator it = list.iterator(); it.hasNext();) {
                    String tempstr = (String) it.next();
                    strE.append(tempstr).append("(").append(DictionaryUtil.getNameOrCode("arrClassGroupAll", tempstr))
                            .append(") ");
                }
                throw new ArrangeException(strE.toString());
            }
        } catch (ArrangeException ae) {
            throw ae;
        } catch (Exception e) {
            throw new ArrangeException("班次失效失败");
        }
        return (CCArrTime) arrTimeDao.get(CCArrTime.class, arrTimeID);
    }

    /**
     * 
     * @param ArrTimeID 班次ID
     * @throws ArrangeException
     */
    public void renewArrTime(String ArrTimeID) throws ArrangeException {
        try {
            CCArrTime cCArrTime = (CCArrTime) arrTimeDao.get(CCArrTime.class, ArrTimeID);
            cCArrTime.setIsValid("1");
            arrTimeDao.update(cCArrTime);
        } catch (Exception e) {
            throw new ArrangeException("班次恢复失败");
        }
    }

    /**
     * Returns every shift, valid or not, ordered by workTimeId.
     */
    public List findArrTime(CCArrTime cCArrTime) throws ArrangeException {
        try {
            return arrTimeDao.query("from CCArrTime ArrTime order by ArrTime.workTimeId");
        } catch (Exception e) {
            throw new ArrangeException("班次查询失败");
        }
    }

    /**
     * Paged form of the full, unfiltered shift list; paging is handled by findPageResult.
     */
    public VOResult findArrTime(CCArrTime cCArrTime, int beginPage, int pageSize) throws ArrangeException {
        try {
            String hql = "from CCArrTime ArrTime order by ArrTime.workTimeId";
            return arrTimeDao.findPageResult(hql, beginPage, pageSize);
        } catch (Exception e) {
            throw new ArrangeException("班次查询失败");
        }
    }

    /**
     * Returns only shifts whose valid flag is "1", in workTimeId order.
     */
    public List findSelectArrTime(CCArrTime cCArrTime) throws ArrangeException {
        try {
            return arrTimeDao.query("from CCArrTime ArrTime where ArrTime.isValid = '1' order by ArrTime.workTimeId");
        } catch (Exception e) {
            throw new ArrangeException("班次查询失败");
        }
    }

    /**
     * 修改班次
     * @param cCArrTime 班次类
     * @throws ArrangeException 排班异常类
     */
    public void updateArrTime(CCArrTime cCArrTime) throws ArrangeException {
        try {
            CCArrTime cT = null;
            cT = (CCArrTime) arrTimeDao.get(CCArrTime.class, cCArrTime.getWorkTimeId());
            cT.setWorkTimeName(cCArrTime.getWorkTimeName());
            cT.setOpenTime(cCArrTime.getOpenTime());
            cT.setCloseTime(cCArrTime.getCloseTime());
            cT.setLateTimeLength(cCArrTime.getLateTimeLength());
            cT.setAdvnTimeLength(cCArrTime.getAdvnTimeLength());
            arrTimeDao.update(cT);
        } catch (Exception e) {
            throw new ArrangeException("班次修改失败");
        }
    }

    /**
     * reptdayMap is passed straight to the DAO, which stores the group together with its per-day
     * shift settings.
     */
    public void addClassGroup(CCArrClassGroup cCArrClassGroup, Map reptdayMap) throws ArrangeException {
        try {
            arrClassGroupDao.addClassGroup(cCArrClassGroup, reptdayMap);
        } catch (Exception e) {
            throw new ArrangeException("添加班次组失败");
        }
    }

    public void updateClassGroup(CCArrClassGroup cCArrClassGroup, Map reptdayMap) throws ArrangeException {
        try {
            arrClassGroupDao.updateClassGroup(cCArrClassGroup, reptdayMap);
        } catch (Exception e) {
            throw new ArrangeException("修改班次失败");
        }
    }

    /**
     * Sets the group's valid flag to "0", then cancels each uncancelled log for the group whose
     * close date is after today. deleteArrange removes the group's arrangements dated after today
     * through each log's close date.
     */
    public void deleteClassGroup(String classGroupId) throws ArrangeException {
        try {
            arrClassGroupDao.changeIsValid(classGroupId, "0");
            // 循环查询是否有log记录
            StringBuffer strB = new StringBuffer();
            strB.append("from CCArrLog ArrLog where ArrLog.closeDate > '").append(ArrangeUtil.CurrentDate());
            strB.append("' and ArrLog.classGroupId='").append(escapeQuotes(classGroupId)).append("' and ArrLog.isCancel = '0'");
            List list = arrLogDao.query(strB.toString());
            CCArrLog cCArrLog = null;
            for (Iterator it = list.iterator(); it.hasNext();) {
                cCArrLog = (CCArrLog) it.next();
                this.deleteArrange(cCArrLog.getId());
            }
        } catch (Exception e) {
            throw new ArrangeException("失效班次失败");
        }
    }

    /**
     * 恢复失效的班组
     * @param classGroupId
     * @throws ArrangeException
     */
    public void renewClassGroup(String classGroupId) throws ArrangeException {
        // Only the group's valid flag changes; logs cancelled and arrangements deleted by
        // deleteClassGroup stay that way.
        try {
            arrClassGroupDao.changeIsValid(classGroupId, "1");
        } catch (Exception e) {
            throw new ArrangeException("恢复班次失败");
        }
    }

    /**
     * Returns all class groups, valid or not, ordered by id.
     */
    public List findClassGroup(CCArrClassGroup cCArrClassGroup) throws ArrangeException {
        try {
            return arrClassGroupDao.query("from CCArrClassGroup ArrClassGroup order by ArrClassGroup.classGroupId");
        } catch (Exception e) {
            throw new ArrangeException("查找班次组失败");
        }
    }

    public VOResult findClassGroup(CCArrClassGroup cCArrClassGroup, int beginPage, int pageSize)
            throws ArrangeException {
        try {
            String hql = "from CCArrClassGroup ArrClassGroup order by ArrClassGroup.classGroupId";
            return arrClassGroupDao.findPageResult(hql, beginPage, pageSize);
        } catch (Exception e) {
            throw new ArrangeException("查找班次组失败");
        }
    }

    /**
     * 查询与班次组编号对应的班次类
     * @param classGroupId 班次组编号
     * @return Map 
     * @throws ArrangeException
     */
    public Map getClassGroup(String classGroupId) throws ArrangeException {
        try {
            return arrClassGroupDao.getClassGroup(classGroupId);
        } catch (Exception e) {
            throw new ArrangeException("查询班次组失败");
        }
    }

    /**
     * Plain SQL against the membership and user tables, run through the user manager; it returns
     * the user rows of every member of the group.
     */
    public List queryClassGroupUser(String ClassGroupId) throws ArrangeException {
        StringBuffer Sql = new StringBuffer();
        Sql.append(
                "select u.* from cc_arr_classgroup_user t,tbl_sys_users u where t.user_id = u.user_id and t.classgroup_id ='")
                .append(escapeQuotes(ClassGroupId)).append("'");
        return userManager.query(Sql.toString());
    }

    /**
     * Builds a user search. Each filter that is not empty adds its join table and condition, and
     * users with status "0" are always excluded. Each of the five keys must map to a non-null
     * String, because equals is called on every value.
     */
    public List queryUser(Map InputField, String isAll) throws ArrangeException {
        StringBuffer Sql = new StringBuffer();
        Sql.append("select u.* from tbl_sys_users u");
        StringBuffer Sqlwhere = new StringBuffer();
        Sqlwhere.append(" where u.status <> '0'");
        String deptMent = (String) InputField.get("deptMent");
        if (!deptMent.equals("")) {
            Sql.append(",tbl_sys_employees emp");
            Sqlwhere.append(" and u.subject_id=emp.employee_id and emp.dept_id ='").append(escapeQuotes(deptMent)).append("'");
        }
        String userGroup = (String) InputField.get("userGroup");
        if (!userGroup.equals("")) {
            Sql.append(",tbl_sys_user_group ugroup");
            Sqlwhere.append(" and u.user_id=ugroup.user_id and ugroup.group_id ='").append(escapeQuotes(userGroup)).append("'");
        }
        String skillGroup = (String) InputField.get("skillGroup");
        if (!skillGroup.equals("")) {
            Sql.append(",cc_sys_user_skillgroup skill");
            Sqlwhere.append(" and u.user_id=skill.user_id and skill.skill_group_id ='").append(escapeQuotes(skillGroup)).append("'");
        }
        String userStatus = (String) InputField.get("userStatus");
        if (!userStatus.equals("")) {
            Sqlwhere.append(" and u.status ='").append(escapeQuotes(userStatus)).append("'");
        }
        String userName = (String) InputField.get("userName");
        if (!userName.equals("")) {
            Sqlwhere.append(" and u.user_name like '%").append(escapeQuotes(userName)).append("%'");
        }
        // The where clause is appended only after all joined tables are listed in the from part.
        Sql.append(Sqlwhere.toString());
        // With isAll "0" the result keeps only users who belong to no class group, as used when
        // picking new members.
        if (isAll.equals("0")) {
            Sql.append(
                    " and not exists (select arr.user_id from cc_arr_classgroup_user arr where arr.user_id = u.user_id)");
        }

        return userManager.query(Sql.toString());
    }

    /**
     * Creates one membership row per user id, then reloads the "arrClassGroupUser" dictionary so
     * that lookups through DictionaryUtil see the new members.
     */
    public void addUser(String ClassGroupId, String[] UserIdList) throws ArrangeException {
        try {
            CCArrClassGroupUser cCArrClassGroupUser = null;
            for (int i = 0; i < UserIdList.length; i++) {
                cCArrClassGroupUser = new CCArrClassGroupUser(ClassGroupId, UserIdList[i]);
                arrClassGroupDao.create(cCArrClassGroupUser);
            }
            DictionaryUtil.reload("arrClassGroupUser");
        } catch (Exception e) {
            throw new ArrangeException("增加用户失败");
        }
    }
    
    /**
     * Removes one user from one group and reloads the same membership dictionary.
     */
    public void deleteClassGroupUser(String ClassGroupId, String UserId) throws ArrangeException {
        try {
            arrClassGroupDao.deleteClassGroupUser(ClassGroupId,UserId);
            DictionaryUtil.reload("arrClassGroupUser");
        } catch (Exception e) {
            throw new ArrangeException("删除班次组对应用户失败");
        }
    }

    /**
     * InputField=arrangeId,baseTime,startTime,closeTime,classGroupId,isJumpSta,isJumpSun
     * 批量排班,包含以下几个功能
     * 1.查询班次组班次详细信息
     * 2.重新组装日期和班次
     * 3.添加排班log
     */
    public void addArrange(Map InputField) throws ArrangeException {
        try {
            String arrangeId = (String) InputField.get("arrangeId");
            String classGroupId = (String) InputField.get("classGroupId");
            String jump[] = {(String) InputField.get("isJumpSta"), (String) InputField.get("isJumpSun")};
            String baseTime = (String) InputField.get("baseTime");
            String startTime = (String) InputField.get("startTime");
            String closeTime = (String) InputField.get("closeTime");
            // An empty base date means the cycle starts on the start date itself.
            baseTime = baseTime.equals("") ? startTime : baseTime;
            // basespac is the count passed to getDatetoClassGroup as the days to step through
            // before rows are kept; spac is the count from start to close date.
            int basespac = ArrangeUtil.DateDec(startTime, baseTime);
            int spac = ArrangeUtil.DateDec(startTime, closeTime);
            List DatetoGroupList = getDatetoClassGroup(baseTime, classGroupId, basespac, spac, jump);
            // 插入排班数据
            this.insertArrange(classGroupId, DatetoGroupList);
            // 完成插入，添加log
            CCArrLog cCArrLog = new CCArrLog();
            // The log takes its id from the caller's arrangeId and stores the three dates, so
            // deleteArrange can later find the close date it must delete up to.
            cCArrLog.setId(arrangeId);
            cCArrLog.setCreateDate(DateUtil.getCurrentTime());
            cCArrLog.setBaseDate(baseTime);
            cCArrLog.setOpenDate(startTime);
            cCArrLog.setCloseDate(closeTime);
            cCArrLog.setClassGroupId(classGroupId);
            cCArrLog.setCreateUserId(LoginUtil.getUserId());
            cCArrLog.setIsCancel("0");
            arrLogDao.create(cCArrLog);
        } catch (Exception e) {
            throw new ArrangeException("排班失败:查班次组设置错误或输入的排班日期和已排过的日期重复!!!");
        }
    }

    /**
     * Walks Space + baseSpace + 1 dates from Sdate and pairs each date that jumpDate keeps with
     * the group's time ids for the current day of the cycle. Only kept dates advance the cycle
     * counter, and only dates with index at least baseSpace are returned. Example: a three-day
     * cycle with baseSpace 2, Space 3 and no skipped dates visits i from 0 to 5 with days
     * 1,2,3,1,2,3 and returns the four pairs for i 2 to 5.
     */
    private List getDatetoClassGroup(String Sdate, String ClassGroupId, int baseSpace, int Space, String[] Jump) {
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrClassGroupTime ArrClassGroupTime where ArrClassGroupTime.classGroupId = '");
        strB.append(escapeQuotes(ClassGroupId)).append("'");
        List GroupTimeList = arrClassGroupDao.query(strB.toString());
        Map GroupTimeMap = new TreeMap();
        CCArrClassGroupTime cCArrClassGroupTime = null;
        for (Iterator it = GroupTimeList.iterator(); it.hasNext();) {
            cCArrClassGroupTime = (CCArrClassGroupTime) it.next();
            // The map is keyed by each row's days value and looked up with the counter as a
            // String; a null time id is stored as "", which insertArrange treats as no shift that
            // day.
            GroupTimeMap.put(cCArrClassGroupTime.getDays(),
                    StringUtils.defaultString(cCArrClassGroupTime.getTimeId()));
        }
        // The cycle length is the number of setting rows for the group, so the counter wraps after
        // that many kept dates.
        int repetday = GroupTimeList.size();
        int repet = 1;
        List relist = new ArrayList();
        for (int i = 0; i < (Space + baseSpace + 1); i++) {
            if (repet > repetday) {
                repet = 1; // 如果超出重复天数就再赋值为1
            }
            String TempDate = ArrangeUtil.DateAdd(Sdate, i);
            // 查是否是休息日
            if (jumpDate(TempDate, Jump)) {
                String TimeIds = (String) GroupTimeMap.get(String.valueOf(repet)); // 根据重复天数得到相应的班次设置
                repet++;
                // Each element is a two-entry array: the date, then the time ids joined by "|".
                String TempStr[] = new String[2];
                TempStr[0] = TempDate;
                TempStr[1] = TimeIds;
                if (i >= baseSpace) {
                    relist.add(TempStr);
                }
            }
        }
        return relist;
    }

    /**
     * 为班次组的每个用户按日期和班次添加排班
     * 
     * @param ClassGroupId
     * @param DatetoTimesList 日期和以 "|" 分隔的班次id
     */
    private void insertArrange(String ClassGroupId, List DatetoTimesList) {
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrClassGroupUser ArrClassGroupUser where ArrClassGroupUser.classGroupId = '")
                .append(escapeQuotes(ClassGroupId)).append("'");
        List userList = arrClassGroupDao.query(strB.toString());
        String TempUserId = null;
        String timeids[] = null;
        String datetotimeIds[] = null;
        int size = DatetoTimesList.size();
        CCArrClassGroupUser cCArrClassGroupUser = null;
        CCArrArrange cCArrArrange = null;
        for (Iterator uit = userList.iterator(); uit.hasNext();) {
            cCArrClassGroupUser = (CCArrClassGroupUser) uit.next();
            TempUserId = cCArrClassGroupUser.getUserId();
            for (int i = 0; i < size; i++) {
                datetotimeIds = (String[]) DatetoTimesList.get(i);
                if (!datetotimeIds[1].equals("")) {
                    // The "|" is escaped because split takes a regular expression; "2|5" gives two
                    // arrangements for that date.
                    timeids = datetotimeIds[1].split("\\|");
                    for (int j = 0; j < timeids.length; j++) {
                        if (!this.check(datetotimeIds[0], TempUserId, timeids[j])) {
                            throw new ArrangeException("所增加的排班冲突，请选择其它班次组或者重新选择时间！");
                        }

                        cCArrArrange = new CCArrArrange(datetotimeIds[0], TempUserId, timeids[j]);
                        // 此处加班组id、自动标识
                        cCArrArrange.setClassGroupId(ClassGroupId);
                        // "1" marks rows made by batch scheduling, while arrSignIn creates rows
                        // with "0".
                        cCArrArrange.setIsAuto("1");
                        arrArrangeDao.create(cCArrArrange);
                    }
                }
            }
        }

    }

    /**
     * Returns false for a date that should be skipped and true otherwise. jump[0] applies when
     * ArrangeUtil.WeekNo gives 7, jump[1] when it gives 1, and each value is also compared to the
     * date with its first five characters dropped.
     */
    private boolean jumpDate(String Sdate, String[] jump) {
        // jump为null时不休息
        if (null != jump) {
            for (int i = 0, length = jump.length; i < length; i++) {
                // The weekday checks are tied to the index, so the order of the two input flags
                // matters.
                if (i == 0 && ArrangeUtil.WeekNo(Sdate) == 7 && (jump[i].equals("1"))) {
                    return false;
                }
                if (i == 1 && ArrangeUtil.WeekNo(Sdate) == 1 && (jump[i].equals("1"))) {
                    return false;
                }
                if (Sdate.substring(5).equals(jump[i]))
                    return false;
            }
            return true;
        } else
            return true;
    }

    /**
     * Marks the log cancelled with the current time and user, then deletes the group's
     * arrangements dated after today up to and including the log's close date. The delete covers
     * all arrangements of the group in that window, whichever log created them.
     */
    public void deleteArrange(String LogId) throws ArrangeException {
        CCArrLog cCArrLog = (CCArrLog) arrLogDao.get(CCArrLog.class, LogId);
        cCArrLog.setIsCancel("1");
        cCArrLog.setCancelDate(DateUtil.getCurrentTime());
        cCArrLog.setCancelUserId(LoginUtil.getUserId());
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrArrange ArrArrange where ArrArrange.classGroupId = '")
                .append(escapeQuotes(cCArrLog.getClassGroupId()));
        strB.append("' and ArrArrange.arrDate>'").append(ArrangeUtil.CurrentDate());
        // The close date is inclusive here, while today is excluded by the strict comparison
        // above.
        strB.append("' and ArrArrange.arrDate<='").append(cCArrLog.getCloseDate()).append("'");
        arrLogDao.update(cCArrLog);
        arrArrangeDao.deleteArrange(strB.toString());
    }

    /**
     * 修改多日排班信息
     * @param TimeIds
     * @throws ArrangeException
     */

    public void updateArrangeTimes(String UserId, String date, String afterDate, String beforeDate, String TimeIds)
            throws ArrangeException {
        try {
            arrArrangeDao.updateArrangeTimes(UserId, date, afterDate, beforeDate, TimeIds);
        } catch (ArrangeException ce) {
            throw new ArrangeException(new StringBuilder("排班修改失败:").append(ce.getMessage()).toString());
        }
    }

    /**
     * The DAO error text is appended right after the prefix, with no separator.
     */
    public void updateArrange(CCArrArrange cCArrArrange) throws ArrangeException {
        try {
            arrArrangeDao.update(cCArrArrange);
        } catch (Exception e) {
            throw new ArrangeException(new StringBuilder("排班修改失败").append(e.getMessage()).toString());
        }
    }

    /**
     * Returns the arrangement for this date, user and time id, or null when there are none or more
     * than one, so callers handle both cases as no scheduled work.
     */
    public CCArrArrange getArrange(String date, String userId, String timeId) throws ArrangeException {
        try {
            StringBuffer strB = new StringBuffer();
            strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate = '").append(date);
            strB.append("' and ArrArrange.userId='").append(userId).append("' and ArrArrange.timeId='").append(timeId)
                    .append("'");
            List list = arrArrangeDao.query(strB.toString());
            if (list.size() != 1) {
                // 此时不可以抛出错误,应登记为不排工作
                return null;
            } else {
                return (CCArrArrange) list.get(0);
            }
        } catch (Exception e) {
            throw new ArrangeException("排班查询");
        }
    }

    /**
     * Collects three lists into a map sorted by key. "ArrTime" holds the user's arrangements for
     * today, plus yesterday's whose shift closes later than the value getNextDayCloseTime gives
     * for the current time. "OtherArrTime1" holds valid shifts with no arrangement for the user
     * today. "OtherArrTime0" holds valid shifts past that same close-time bound with no
     * arrangement yesterday.
     */
    public Map querySigninArrTime(String UserId) throws ArrangeException {
        Map re = new TreeMap();
        StringBuffer strB1 = new StringBuffer();
        strB1
                .append(
                        "select ArrArrange from CCArrArrange ArrArrange,CCArrTime ArrTime where ArrTime.workTimeId = ArrArrange.timeId")
                .append(" and ArrArrange.userId='")
                .append(UserId)
                .append("' and (ArrArrange.arrDate='")
                .append(ArrangeUtil.CurrentDate())
                .append("' or (ArrArrange.arrDate='")
                .append(ArrangeUtil.YesterDay())
                .append("' and ArrTime.closeTime >'")
                .append(ArrangeUtil.getNextDayCloseTime(ArrangeUtil.CurrentTime()))
                .append("')) order by ArrArrange.arrDate");
        re.put("ArrTime", arrTimeDao.query(strB1.toString()));

        StringBuffer strB2 = new StringBuffer();
        strB2.append("select ArrTime from CCArrTime ArrTime where ArrTime.isValid = '1' ");
        strB2.append(" and not exists (");
        strB2.append("select ArrArrange.timeId  from CCArrArrange ArrArrange where ArrArrange.arrDate='")
                .append(ArrangeUtil.CurrentDate());
        strB2.append("' and ArrArrange.userId='").append(UserId)
                .append("' and ArrTime.workTimeId = ArrArrange.timeId )");
        re.put("OtherArrTime1", arrTimeDao.query(strB2.toString()));

        // 此处查昨天的班次中是否有正在进行但为签的班次
        StringBuffer strB3 = new StringBuffer();
        strB3.append("select ArrTime from CCArrTime ArrTime where ArrTime.isValid = '1' ");
        strB3.append(" and ArrTime.closeTime >  '").append(ArrangeUtil.getNextDayCloseTime(ArrangeUtil.CurrentTime()))
                .append("' and not exists (");
        strB3.append("select ArrArrange.timeId  from CCArrArrange ArrArrange where ArrArrange.arrDate='")
                .append(ArrangeUtil.YesterDay());
        strB3.append("' and ArrArrange.userId='").append(UserId)
                .append("' and ArrTime.workTimeId = ArrArrange.timeId )");
        re.put("OtherArrTime0", arrTimeDao.query(strB3.toString()));

        return re;
    }

    /**
     * Without a matching arrangement it creates an unscheduled one, flagged "0", opened now. With
     * one it sets the open time only when empty, so repeated sign-ins keep the first time.
     */
    public void arrSignIn(String date, String UserId, String TimeID) throws ArrangeException {
        try {
            CCArrArrange cCArrArrange = this.getArrange(date, UserId, TimeID);
            if (cCArrArrange == null) {
                cCArrArrange = new CCArrArrange();
                cCArrArrange.setArrDate(date);
                cCArrArrange.setUserId(UserId);
                cCArrArrange.setTimeId(TimeID);
                cCArrArrange.setIsAuto("0");
                cCArrArrange.setOpenTime(ArrangeUtil.CurrentTime());
                arrArrangeDao.create(cCArrArrange);
            } else {
                if (cCArrArrange.getOpenTime() == null || cCArrArrange.getOpenTime().equals("")) {
                    cCArrArrange.setOpenTime(ArrangeUtil.CurrentTime());
                    arrArrangeDao.update(cCArrArrange);
                }
            }
        } catch (Exception e) {
            throw new ArrangeException("签到失败");
        }
    }

    /**
     * The "not found" exception is thrown inside the try, so the catch replaces it with the
     * generic sign-out message. Each call overwrites the close time, so the last sign-out wins.
     */
    public void arrSignOut(String date, String UserId, String TimeID) throws ArrangeException {
        try {
            CCArrArrange cCArrArrange = this.getArrange(date, UserId, TimeID);
            if (cCArrArrange == null) {
                throw new ArrangeException("签退失败,没找到签到信息");
            } else {
                cCArrArrange.setCloseTime(ArrangeUtil.CurrentTime());
                arrArrangeDao.update(cCArrArrange);
            }
        } catch (Exception e) {
            throw new ArrangeException("签退失败");
        }
    }

    /**
     * 根据日期 工号 班次号判断arrArrange表中是否存在
     * 
     * @param arrDate
     * @param userId
     * @param timeId
     * @return true:没有重复的排班了 false:有重复的排班了
     * @throws ArrangeException
     */
    public boolean check(String arrDate, String userId, String timeId) throws ArrangeException {
        StringBuffer strB = new StringBuffer();
        strB.append("from CCArrArrange ArrArrange where ArrArrange.arrDate = '").append(arrDate);
        strB.append("' and ArrArrange.userId='").append(userId).append("' and ArrArrange.timeId='").append(timeId)
                .append("'");
        List list = arrArrangeDao.query(strB.toString());
        if (list.size() != 0)
            return false;
        else
            return true;
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted literal, as in a'b becoming a''b.
     * Because of String.valueOf, a null value becomes the text "null".
     */
    private static String escapeQuotes(Object value) {
        return StringUtils.replace(String.valueOf(value), "'", "''");
    }

    /** A group's time ids are joined by "|", so the id must match one whole entry of that list. */
    private static String groupTimeIdIs(String timeId) {
        // Four cases, for the id being the whole list, the first, the last or a middle entry. For
        // id 3 this matches "3", "3|5", "5|3" and "5|3|7" but not "13|5".
        return new StringBuffer("ArrClassGroupTime.timeId = '").append(timeId)
                .append("' or ArrClassGroupTime.timeId like '").append(timeId)
                .append("|%' or ArrClassGroupTime.timeId like '%|").append(timeId)
                .append("' or ArrClassGroupTime.timeId like '%|").append(timeId).append("|%'").toString();
    }

    /**
     * Fields are compared as strings through String.valueOf, so two null fields count as equal to
     * each other but not to an empty string.
     */
    private static boolean isSameArrTime(CCArrTime a, CCArrTime b) {
        return String.valueOf(a.getWorkTimeName()).equals(String.valueOf(b.getWorkTimeName()))
                && String.valueOf(a.getOpenTime()).equals(String.valueOf(b.getOpenTime()))
                && String.valueOf(a.getCloseTime()).equals(String.valueOf(b.getCloseTime()))
                && String.valueOf(a.getAdvnTimeLength()).equals(String.valueOf(b.getAdvnTimeLength()))
                && String.valueOf(a.getLateTimeLength()).equals(String.valueOf(b.getLateTimeLength()));
    }

    public ArrTimeDao getArrTimeDao() {
        return arrTimeDao;
    }

    public void setArrTimeDao(ArrTimeDao arrTimeDao) {
        this.arrTimeDao = arrTimeDao;
    }

    public ArrClassGroupDao getArrClassGroupDao() {
        return arrClassGroupDao;
    }

    public void setArrClassGroupDao(ArrClassGroupDao arrClassGroupDao) {
        this.arrClassGroupDao = arrClassGroupDao;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public ArrArrangeDao getArrArrangeDao() {
        return arrArrangeDao;
    }

    public void setArrArrangeDao(ArrArrangeDao arrArrangeDao) {
        this.arrArrangeDao = arrArrangeDao;
    }

    public ArrLogDao getArrLogDao() {
        return arrLogDao;
    }

    public void setArrLogDao(ArrLogDao arrLogDao) {
        this.arrLogDao = arrLogDao;
    }
}
