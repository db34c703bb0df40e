/*
 * Keeps every student's exercise records in memory, indexed from a seed JSON of questions,
 * subjects, chapters of knowledge nodes, and papers. A question query resumes the student's open
 * record for the same node, paper or today's subject practice, or else starts one with the next id
 * from 5001. It returns copies of the questions, numbered per answer-card item, with every key
 * removed. Submit stores the answers once. Results, analyses, rankings and list counts are never
 * cached but recomputed on each call by re-scoring the stored answers against the seed, while a
 * counter orders records by their last touch.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The exercise part of the server stand-in: records opened by the question queries, answers
 * stored on submit and scored against the keys in the seed, and the results, analyses and counts
 * computed from the stored records.
 */
class Exercises {
    private static final List<String> COMPOSITE = Arrays.asList("READING_COMPREHENSION", "MANY_TO_MANY", "COMPREHENSIVE");

    private final JsonObject seed;
    private final Map<Integer, JsonObject> questions = new HashMap<>();
    private final Map<Integer, JsonObject> subjects = new HashMap<>();
    private final Map<Integer, JsonObject> nodes = new LinkedHashMap<>(); // in subject order
    private final Map<Integer, Integer> nodeSubject = new HashMap<>();
    private final Map<String, JsonObject> papers = new LinkedHashMap<>();
    private final Map<Integer, Record> records = new LinkedHashMap<>();
    private int nextRecordId = 5001;
    private long clock;

    static class Record {
        int recordId;
        int studentId;
        String kind;
        int subjectId;
        int nodeId = -1;
        String paperCode = "";
        String name;
        List<Integer> questionIds;
        LocalDate day = LocalDate.now();
        long touched;
        boolean submitted;
        final Map<String, String> answers = new HashMap<>();
        int answerTime;
    }

    Exercises(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            questions.put(e.getAsJsonObject().get("questionId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            subjects.put(e.getAsJsonObject().get("subjectId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement c : seed.getAsJsonArray("chapters")) {
            for (JsonElement n : c.getAsJsonObject().getAsJsonArray("lastLevelNodeList")) {
                int id = n.getAsJsonObject().get("lastLevelNodeId").getAsInt();
                nodes.put(id, n.getAsJsonObject());
                nodeSubject.put(id, c.getAsJsonObject().get("subjectId").getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            papers.put(e.getAsJsonObject().get("paperCode").getAsString(), e.getAsJsonObject());
        }
    }

    StubServer.Obj subject(int subjectId) {
        JsonObject s = subjects.get(subjectId);
        return obj().with("subjectId", subjectId).with("subjectName", s == null ? "" : s.get("subjectName").getAsString());
    }

    // ---------------------------------------------------------------- question queries

    StubServer.Obj queryByNode(int studentId, int nodeId, int recordId) {
        if (studentId <= 0) return fail("请先登录");
        Record named = record(studentId, recordId);
        if (nodeId == -1) {
            if (named == null) return fail("练习记录不存在");
            nodeId = named.nodeId;
        }
        JsonObject node = nodes.get(nodeId);
        if (node == null) return fail("知识点不存在");
        Record r = named != null && named.nodeId == nodeId && !named.submitted ? named : openRecord(studentId, "CHAPTER_EXERCISE", nodeId, "");
        if (r == null) {
            r = newRecord(studentId, "CHAPTER_EXERCISE", nodeSubject.get(nodeId), node.get("lastLevelNodeName").getAsString(), ids(node.getAsJsonArray("questions")));
            r.nodeId = nodeId;
        }
        r.touched = ++clock;
        return ok().with("resultMessage", content(r));
    }

    StubServer.Obj queryPaper(int studentId, String kind, String paperCode, int recordId) {
        if (studentId <= 0) return fail("请先登录");
        Record named = record(studentId, recordId);
        if (paperCode.isEmpty()) {
            if (named == null) return fail("练习记录不存在");
            paperCode = named.paperCode;
        }
        JsonObject paper = papers.get(paperCode);
        if (paper == null || !kind.equals(paper.get("kind").getAsString())) return fail("试卷不存在");
        Record r = named != null && named.paperCode.equals(paperCode) && !named.submitted ? named : openRecord(studentId, kind, -1, paperCode);
        if (r == null) {
            r = newRecord(studentId, kind, paper.get("subjectId").getAsInt(), paper.get("paperName").getAsString(), ids(paper.getAsJsonArray("questions")));
            r.paperCode = paperCode;
        }
        r.touched = ++clock;
        return ok().with("resultMessage", content(r).with("paperCode", paperCode));
    }

    /** Today's practice of a subject: the questions the student has not yet mastered come first. */
    StubServer.Obj queryDaily(int studentId, int subjectId) {
        if (studentId <= 0) return fail("请先登录");
        // answered, not refused: the caller shows its error view when questionList is missing
        if (!subjects.containsKey(subjectId)) return ok().with("resultMessage", "科目不存在");
        Record r = null;
        for (Record each : records.values()) {
            if (each.studentId == studentId && each.kind.equals("DAILY_EXERCISE") && each.subjectId == subjectId
                    && each.day.equals(LocalDate.now()) && !each.submitted) r = each;
        }
        if (r == null) {
            List<Integer> picked = dailyQuestions(studentId, subjectId);
            if (picked.isEmpty()) return ok().with("resultMessage", "当前科目暂无题目");
            r = newRecord(studentId, "DAILY_EXERCISE", subjectId, subjects.get(subjectId).get("subjectName").getAsString() + " 每日一练 " + LocalDate.now(), picked);
        }
        r.touched = ++clock;
        return content(r).with("rs", 1);
    }

    private List<Integer> dailyQuestions(int studentId, int subjectId) {
        Set<Integer> mastered = new HashSet<>();
        for (Record r : records.values()) {
            if (r.studentId != studentId || !r.submitted) continue;
            for (JsonElement q : annotated(r)) {
                if (q.getAsJsonObject().get("correct").getAsInt() == 1) mastered.add(q.getAsJsonObject().get("questionId").getAsInt());
            }
        }
        List<Integer> fresh = new ArrayList<>();
        List<Integer> done = new ArrayList<>();
        for (int id : subjectQuestions(subjectId)) (mastered.contains(id) ? done : fresh).add(id);
        fresh.addAll(done);
        return fresh.subList(0, Math.min(fresh.size(), seed.get("dailyQuestionCount").getAsInt()));
    }

    private Record openRecord(int studentId, String kind, int nodeId, String paperCode) {
        Record open = null;
        for (Record r : records.values()) {
            if (r.studentId == studentId && r.kind.equals(kind) && !r.submitted && r.nodeId == nodeId && r.paperCode.equals(paperCode)) open = r;
        }
        return open;
    }

    private Record newRecord(int studentId, String kind, int subjectId, String name, List<Integer> questionIds) {
        Record r = new Record();
        r.recordId = nextRecordId++;
        r.studentId = studentId;
        r.kind = kind;
        r.subjectId = subjectId;
        r.name = name;
        r.questionIds = questionIds;
        records.put(r.recordId, r);
        return r;
    }

    private Record record(int studentId, int recordId) {
        Record r = records.get(recordId);
        return r != null && r.studentId == studentId ? r : null;
    }

    private StubServer.Obj content(Record r) {
        JsonArray list = numbered(r.questionIds);
        for (JsonElement q : list) stripKeys(q.getAsJsonObject());
        return obj().with("recordId", r.recordId).with("recordName", r.name).with("questionList", list);
    }

    /** Copies of the questions with their sequence numbers: one number per answer-card item. */
    private JsonArray numbered(List<Integer> ids) {
        JsonArray list = new JsonArray();
        int n = 1;
        for (int id : ids) {
            JsonObject q = questions.get(id).deepCopy();
            q.addProperty("sequence", n);
            if (composite(q)) {
                for (JsonElement sub : q.getAsJsonArray("subQuestion")) {
                    sub.getAsJsonObject().addProperty("sequence", n++);
                    numberJudgeEssay(sub.getAsJsonObject());
                }
            } else {
                numberJudgeEssay(q);
                n++;
            }
            list.add(q);
        }
        return list;
    }

    private static void numberJudgeEssay(JsonObject q) {
        if (type(q).equals("JUDGE_ESSAY")) {
            for (JsonElement sub : q.getAsJsonArray("subQuestion")) sub.getAsJsonObject().add("sequence", q.get("sequence"));
        }
    }

    private static void stripKeys(JsonObject q) {
        q.remove("answer");
        q.remove("analysis");
        if (q.has("blankList")) for (JsonElement b : q.getAsJsonArray("blankList")) b.getAsJsonObject().remove("answer");
        if (q.has("subQuestion")) for (JsonElement s : q.getAsJsonArray("subQuestion")) stripKeys(s.getAsJsonObject());
    }

    // ---------------------------------------------------------------- submit and scoring

    StubServer.Obj submit(int studentId, int recordId, String answerList) {
        Record r = record(studentId, recordId);
        if (r == null) return fail("练习记录不存在");
        if (r.submitted) return obj().with("rs", -1).with("resultMessage", "您已提交过答案");
        JsonArray answers;
        try {
            answers = JsonParser.parseString(answerList).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("答案格式错误");
        }
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            if (!a.has("questionId")) continue;
            String key = a.get("questionId").getAsInt() + ":" + (a.has("questionSubId") ? a.get("questionSubId").getAsInt() : 0);
            if (a.has("answer")) r.answers.put(key, a.get("answer").getAsString());
            if (a.has("answerTime")) r.answerTime += a.get("answerTime").getAsInt();
        }
        r.submitted = true;
        r.touched = ++clock;
        StubServer.log("record " + r.recordId + " submitted: " + score(r) + " of " + paperScore(r));
        return ok().with("resultMessage", "提交成功");
    }

    /** The record's questions with the keys, the student's answers, and what they earned. */
    private JsonArray annotated(Record r) {
        JsonArray list = numbered(r.questionIds);
        for (JsonElement q : list) annotate(q.getAsJsonObject(), r.answers, q.getAsJsonObject().get("questionId").getAsInt(), 0);
        return list;
    }

    /**
     * Scores one question against the answers, which are keyed "questionId:subId" as the app
     * sends them: a sub-question of a judge-essay answers under its parent's id, a blank under its
     * question's id, and the sub-questions of the other composite types under their own ids.
     * correct: 1 right, 2 wrong, 3 partly right, 4 not answered, 0 left to a teacher.
     */
    private void annotate(JsonObject q, Map<String, String> answers, int answerId, int answerSubId) {
        String type = type(q);
        double score = q.has("score") ? q.get("score").getAsDouble() : 0;
        double earned;
        int correct;
        String key = q.has("answer") ? q.remove("answer").getAsString() : "";
        if (composite(q) || type.equals("JUDGE_ESSAY")) {
            List<Integer> parts = new ArrayList<>();
            earned = 0;
            StringBuilder keys = new StringBuilder();
            StringBuilder given = new StringBuilder();
            for (JsonElement e : q.getAsJsonArray("subQuestion")) {
                JsonObject sub = e.getAsJsonObject();
                int subId = sub.get("questionId").getAsInt();
                if (type.equals("JUDGE_ESSAY")) annotate(sub, answers, answerId, subId);
                else annotate(sub, answers, subId, 0);
                earned += sub.get("studentScore").getAsDouble();
                parts.add(sub.get("correct").getAsInt());
                keys.append(keys.length() > 0 ? "；" : "").append(sub.get("questionAnswer").getAsString());
                given.append(given.length() > 0 ? "；" : "").append(sub.get("studentAnswer").getAsString());
            }
            correct = combine(parts);
            key = keys.toString();
            q.addProperty("studentAnswer", given.toString());
        } else if (type.endsWith("FILL_BLANK")) {
            List<String> open = new ArrayList<>();
            for (JsonElement b : q.getAsJsonArray("blankList")) open.add(b.getAsJsonObject().get("answer").getAsString());
            key = String.join("；", open);
            int right = 0;
            int answered = 0;
            List<String> given = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("blankList")) {
                JsonObject b = e.getAsJsonObject();
                String a = answers.getOrDefault(answerId + ":" + b.get("id").getAsInt(), "").trim();
                boolean ok = type.equals("ORDER_FILL_BLANK") ? a.equals(b.get("answer").getAsString()) : open.remove(a);
                b.addProperty("studentAnswer", a);
                b.addProperty("correct", ok ? 1 : 0);
                right += ok ? 1 : 0;
                answered += a.isEmpty() ? 0 : 1;
                given.add(a);
            }
            int blanks = q.getAsJsonArray("blankList").size();
            earned = blanks == 0 ? 0 : score * right / blanks;
            correct = answered == 0 ? 4 : right == blanks ? 1 : right > 0 ? 3 : 2;
            q.addProperty("studentAnswer", String.join("；", given));
        } else if (type.equals("ESSAY")) {
            String a = answers.getOrDefault(answerId + ":" + answerSubId, "");
            earned = 0;
            correct = a.trim().isEmpty() && !(q.has("canAnswer") && q.get("canAnswer").getAsInt() == 0) ? 4 : 0;
            q.addProperty("studentAnswer", a);
        } else {
            String a = letters(answers.getOrDefault(answerId + ":" + answerSubId, ""));
            correct = a.isEmpty() ? 4 : a.equals(letters(key)) ? 1 : 2;
            earned = correct == 1 ? score : 0;
            q.addProperty("studentAnswer", a);
            if (q.has("optionList")) {
                for (JsonElement o : q.getAsJsonArray("optionList")) {
                    o.getAsJsonObject().addProperty("correct", key.contains(o.getAsJsonObject().get("optionTitle").getAsString()) ? 1 : 0);
                }
            }
        }
        q.addProperty("questionAnswer", key);
        q.addProperty("correct", correct);
        q.addProperty("studentScore", earned);
    }

    private static int combine(List<Integer> parts) {
        if (parts.stream().allMatch(c -> c == 4)) return 4;
        if (parts.contains(0)) return 0;
        if (parts.stream().allMatch(c -> c == 1)) return 1;
        return parts.contains(1) || parts.contains(3) ? 3 : 2;
    }

    private static String letters(String answer) {
        char[] c = answer.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private double score(Record r) {
        double sum = 0;
        for (JsonElement q : annotated(r)) sum += q.getAsJsonObject().get("studentScore").getAsDouble();
        return sum;
    }

    private double paperScore(Record r) {
        double sum = 0;
        for (int id : r.questionIds) sum += questions.get(id).get("score").getAsDouble();
        return sum;
    }

    /** One answer-card item per question, or per sub-question of the composite types. */
    private static JsonArray cards(JsonArray annotated) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : annotated) {
            JsonObject q = e.getAsJsonObject();
            if (composite(q)) {
                for (JsonElement sub : q.getAsJsonArray("subQuestion")) cards.add(card(sub.getAsJsonObject()));
            } else {
                cards.add(card(q));
            }
        }
        return cards;
    }

    private static JsonObject card(JsonObject q) {
        return obj().with("questionId", q.get("questionId").getAsInt()).with("sequence", q.get("sequence").getAsInt())
                .with("correct", q.has("correct") ? q.get("correct").getAsInt() : 0).json;
    }

    private static int answeredCards(JsonArray cards) {
        int n = 0;
        for (JsonElement c : cards) n += c.getAsJsonObject().get("correct").getAsInt() == 4 ? 0 : 1;
        return n;
    }

    // ---------------------------------------------------------------- results

    StubServer.Obj chapterResult(int studentId, int recordId) {
        Record r = record(studentId, recordId);
        if (r == null || !r.submitted) return fail(r == null ? "练习记录不存在" : "尚未提交");
        List<Integer> inSubject = new ArrayList<>();
        for (int id : nodes.keySet()) if (nodeSubject.get(id) == r.subjectId) inSubject.add(id);
        int at = inSubject.indexOf(r.nodeId);
        int next = at >= 0 && at + 1 < inSubject.size() ? inSubject.get(at + 1) : -1;
        Record nextRecord = next == -1 ? null : latest(studentId, "CHAPTER_EXERCISE", next, "");
        return ok().with("answerTime", r.answerTime).with("totalScore", score(r)).with("paperScore", paperScore(r))
                .with("currentKnowledgeNodeId", r.nodeId)
                .with("nextKnowledgeNodeId", next)
                .with("nextKnowledgeNodeSubmit", nextRecord != null && nextRecord.submitted ? 1 : 0)
                .with("nextKnowledgeNodeRecordName", next == -1 ? "" : nodes.get(next).get("lastLevelNodeName").getAsString())
                .with("nextKnowledgeNodeRecordId", nextRecord == null ? -1 : nextRecord.recordId)
                .with("studentAnswerInfo", cards(annotated(r)));
    }

    /** The result of a paper, mock paper or daily practice, ranked among the students who did the same. */
    StubServer.Obj paperResult(int studentId, int recordId) {
        Record r = record(studentId, recordId);
        if (r == null || !r.submitted) return fail(r == null ? "练习记录不存在" : "尚未提交");
        JsonArray cards = cards(annotated(r));
        int correct = 0;
        for (JsonElement c : cards) correct += c.getAsJsonObject().get("correct").getAsInt() == 1 ? 1 : 0;
        double mine = score(r);
        Map<Integer, Double> best = new HashMap<>();
        for (Record other : records.values()) {
            boolean same = other.submitted && other.kind.equals(r.kind) && other.paperCode.equals(r.paperCode)
                    && (!r.paperCode.isEmpty() || other.subjectId == r.subjectId && other.day.equals(r.day));
            if (same && other.studentId != studentId) best.merge(other.studentId, score(other), Math::max);
        }
        int rank = 1;
        for (double s : best.values()) rank += s > mine ? 1 : 0;
        JsonObject paper = papers.get(r.paperCode);
        return ok().with("name", r.name).with("correctQuestionCount", correct).with("totalQuestionCount", cards.size())
                .with("answerTime", r.answerTime).with("totalScore", mine).with("paperScore", paperScore(r))
                .with("ranking", String.valueOf(rank))
                .with("paperDifficulty", paper == null ? "" : paper.get("paperDifficulty").getAsString())
                .with("paperCode", r.paperCode)
                .with("studentAnswerInfo", cards);
    }

    StubServer.Obj analysis(int studentId, int recordId) {
        Record r = record(studentId, recordId);
        if (r == null || !r.submitted) return fail(r == null ? "练习记录不存在" : "尚未提交，暂无解析");
        JsonArray list = annotated(r);
        for (JsonElement e : list) {
            JsonObject q = e.getAsJsonObject();
            q.addProperty("questionSource", r.name);
            for (Map.Entry<Integer, JsonObject> n : nodes.entrySet()) {
                if (nodeSubject.get(n.getKey()) == r.subjectId && ids(n.getValue().getAsJsonArray("questions")).contains(q.get("questionId").getAsInt())) {
                    q.add("viceNodeName1", n.getValue().get("lastLevelNodeName"));
                    break;
                }
            }
        }
        return ok().with("resultMessage", obj().with("recordId", r.recordId).with("recordName", r.name).with("questionList", list));
    }

    // ---------------------------------------------------------------- lists and counts

    StubServer.Obj subjectNodes(int studentId, int subjectId) {
        JsonArray chapters = new JsonArray();
        int total = 0;
        int done = 0;
        for (JsonElement e : seed.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("subjectId").getAsInt() != subjectId) continue;
            JsonArray list = new JsonArray();
            int chapterCount = 0;
            for (JsonElement n : c.getAsJsonArray("lastLevelNodeList")) {
                JsonObject node = n.getAsJsonObject();
                int id = node.get("lastLevelNodeId").getAsInt();
                int count = cards(numbered(ids(node.getAsJsonArray("questions")))).size();
                int nodeDone = doneItems(studentId, "CHAPTER_EXERCISE", id, "");
                Record last = latest(studentId, "CHAPTER_EXERCISE", id, "");
                list.add(obj().with("lastLevelNodeId", id).with("lastLevelNodeName", node.get("lastLevelNodeName").getAsString())
                        .with("questionCount", count).with("doneQuestionCount", nodeDone)
                        .with("recordId", last == null ? -1 : last.recordId).with("hasSubmit", last != null && last.submitted ? 1 : 0).json);
                chapterCount += count;
                done += nodeDone;
            }
            total += chapterCount;
            chapters.add(obj().with("firstLevelNodeSequence", c.get("firstLevelNodeSequence").getAsInt())
                    .with("firstLevelNodeName", c.get("firstLevelNodeName").getAsString())
                    .with("questionCount", chapterCount).with("lastLevelNodeList", list).json);
        }
        return ok().with("totalQuestionNum", total).with("totalDoneQuestionNum", done).with("firstLevelNodeList", chapters);
    }

    StubServer.Obj paperList(int studentId, int subjectId, int pageSize, int pageNo) {
        List<JsonObject> all = new ArrayList<>();
        int submitted = 0;
        for (JsonObject paper : papers.values()) {
            if (paper.get("subjectId").getAsInt() != subjectId || !paper.get("kind").getAsString().equals("REAL_EXAM")) continue;
            String code = paper.get("paperCode").getAsString();
            Record last = latest(studentId, "REAL_EXAM", -1, code);
            Record lastSubmitted = null;
            for (Record r : records.values()) {
                if (r.studentId == studentId && r.paperCode.equals(code) && r.submitted) lastSubmitted = r;
            }
            submitted += lastSubmitted != null ? 1 : 0;
            List<Integer> ids = ids(paper.getAsJsonArray("questions"));
            double paperScore = 0;
            for (int id : ids) paperScore += questions.get(id).get("score").getAsDouble();
            all.add(obj().with("paperCode", code).with("recordId", last == null ? -1 : last.recordId)
                    .with("paperName", paper.get("paperName").getAsString())
                    .with("questionAmount", cards(numbered(ids)).size()).with("score", paperScore)
                    .with("hasSubmit", last != null && last.submitted ? 1 : 0)
                    .with("doneQuestionCount", lastSubmitted == null ? 0 : answeredCards(cards(annotated(lastSubmitted)))).json);
        }
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + Math.max(pageSize, 0)); i++) page.add(all.get(i));
        return ok().with("total", all.size()).with("totalSubmit", submitted).with("pageSize", pageSize).with("pageNo", pageNo).with("paperList", page);
    }

    StubServer.Obj lastExercise(int studentId, List<Integer> subjectIds) {
        Record last = null;
        for (Record r : records.values()) {
            if (r.studentId == studentId && subjectIds.contains(r.subjectId) && (r.kind.equals("CHAPTER_EXERCISE") || r.kind.equals("REAL_EXAM"))
                    && (last == null || r.touched > last.touched)) last = r;
        }
        if (last == null) return ok().with("recordId", -1);
        return ok().with("exerciseType", last.kind).with("hasSubmit", last.submitted ? 1 : 0).with("recordName", last.name).with("recordId", last.recordId);
    }

    /** recordId: today's submitted practice of the subject (null when none); exerciseCount: its size. */
    StubServer.Obj dailyStatus(int studentId, int subjectId) {
        Record today = null;
        Set<LocalDate> days = new HashSet<>();
        for (Record r : records.values()) {
            if (r.studentId != studentId || !r.kind.equals("DAILY_EXERCISE") || !r.submitted) continue;
            days.add(r.day);
            if (r.subjectId == subjectId && r.day.equals(LocalDate.now())) today = r;
        }
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int streak = 0;
        while (days.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        int count = today != null ? today.questionIds.size()
                : Math.min(subjectQuestions(subjectId).size(), seed.get("dailyQuestionCount").getAsInt());
        return ok().with("recordId", today == null ? null : today.recordId).with("exerciseCount", count).with("continueDays", streak);
    }

    private int doneItems(int studentId, String kind, int nodeId, String paperCode) {
        Set<Integer> done = new HashSet<>();
        for (Record r : records.values()) {
            if (r.studentId != studentId || !r.submitted || !r.kind.equals(kind) || r.nodeId != nodeId || !r.paperCode.equals(paperCode)) continue;
            for (JsonElement c : cards(annotated(r))) {
                if (c.getAsJsonObject().get("correct").getAsInt() != 4) done.add(c.getAsJsonObject().get("questionId").getAsInt());
            }
        }
        return done.size();
    }

    private Record latest(int studentId, String kind, int nodeId, String paperCode) {
        Record last = null;
        for (Record r : records.values()) {
            if (r.studentId == studentId && r.kind.equals(kind) && r.nodeId == nodeId && r.paperCode.equals(paperCode)) last = r;
        }
        return last;
    }

    private List<Integer> subjectQuestions(int subjectId) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : nodes.entrySet()) {
            if (nodeSubject.get(e.getKey()) != subjectId) continue;
            for (int id : ids(e.getValue().getAsJsonArray("questions"))) if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array) ids.add(e.getAsInt());
        return ids;
    }

    /** Reading, many-to-many and comprehensive questions hold sub-questions answered under their own ids. */
    private static boolean composite(JsonObject q) {
        return COMPOSITE.contains(type(q)) && q.has("subQuestion");
    }

    private static String type(JsonObject q) {
        return q.has("questionType") ? q.get("questionType").getAsString() : "";
    }
}
