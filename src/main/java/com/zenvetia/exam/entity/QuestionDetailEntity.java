/*
 * Holds one page of a paper's questions: paging counters, a list of answer-card entries and a list
 * of full question entries, each of which carries its own option list. The types only store and
 * return values. Nothing here checks or links fields, so every int flag may read 0 and every list
 * or string may be null when unset. QuestionListEntity, OptionListEntity and QuestionCardEntity
 * are non-static inner classes. An instance can only be created through an enclosing instance, and
 * serializing one also writes the enclosing object it references, so every class in that chain
 * must stay Serializable.
 */
package com.zenvetia.exam.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 题目列表的实体类
 */
public class QuestionDetailEntity implements Serializable {


	/**
	 * Paging values are stored exactly as set and read 0 when never set. Nothing here derives
	 * totalPage from totalNum and pageSize or checks that pageNum is in range.
	 */
	private int pageSize;

	private int totalPage;

	private int totalNum;

	private int pageNum;

	/**
	 * Both lists start as null. Their setters store the caller's list object itself rather than a
	 * copy, so later edits to that list show through the getters.
	 */
	private ArrayList<QuestionCardEntity> questionCards;

	private ArrayList<QuestionListEntity> questionList;

	/**
	 * Exposes the questionCards field under the accessor name cardList. Anything that matches by
	 * getter and setter names sees cardList, while anything that matches by field name sees
	 * questionCards.
	 */
	public ArrayList<QuestionCardEntity> getCardList(){
		return questionCards;
	}

	public int getPageNum(){
		return pageNum;
	}

	public int getPageSize(){
		return pageSize;
	}

	public ArrayList<QuestionListEntity> getQuestionList(){
		return questionList;
	}

	public int getTotalNum(){
		return totalNum;
	}

	public int getTotalPage(){
		return totalPage;
	}

	public void setCardList(ArrayList<QuestionCardEntity> questionCards){
		this.questionCards = questionCards;
	}

	public void setPageNum(int pageNum){
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}

	public void setQuestionList(ArrayList<QuestionListEntity> questionList){
		this.questionList = questionList;
	}

	public void setTotalNum(int totalNum){
		this.totalNum = totalNum;
	}

	public void setTotalPage(int totalPage){
		this.totalPage = totalPage;
	}

	@Override
	public String toString() {
		// Nested lists print through each element's own toString, so the output holds every
		// question and option in full and grows with the size of both lists.
		return "QuestionDetailEntity{" +
				"pageSize=" + pageSize +
				", totalPage=" + totalPage +
				", totalNum=" + totalNum +
				", pageNum=" + pageNum +
				", questionCards=" + questionCards +
				", questionList=" + questionList +
				'}';
	}

    /**
     * 单个题目的实体类
     */
	public class QuestionListEntity implements Serializable{
		
		/**
		 * Question-type codes declared as compile-time String constants, which is what lets this
		 * non-static inner class hold static fields at all. Turning them into non-constant statics
		 * would not compile on older Java versions.
		 */
		public static final String SINGLE_CHOICE = "SINGLE_CHOICE";//单选
		public static final String MULTI_CHOICE = "MULTI_CHOICE";// 多选
		public static final String UNCERTAIN_CHOICE = "UNCERTAIN_CHOICE";// 不定项
		public static final String JUDGE_CHOICE = "JUDGE_CHOICE";// 判断
		public static final String FILLIN_BLANKS = "FILLIN_BLANKS";// 填空
		public static final String SHORT_ANSWER = "SHORT_ANSWER";// 简答
		public static final String ACCOUNTING_ENTRY = "ACCOUNTING_ENTRY";// 会计分录

		/**
		 * 用户试卷问题实例ID
		 */
		private int userQuestionId;

		/**
		 * 问题ID
		 */
		private int questionId;

		/**
		 * 用户试卷实例ID
		 */
		private int userPaperId;

		/**
		 * 是否失效0,1
		 */
		private int isDisable;

		/**
		 * 填空题,填空个数
		 */
		private int fillinBlankSize;

        /**
         * 填空、简答题填写的答案
         */
        private String questionResult;

        /**
         * 问题
         */
        private String title;
		/**
		 * 是否有视频
		 */
		private int hasVideo;

        /**
         * 是否有音频
         */
        private int hasVoice;

		/**
		 * 是否有素材
		 */
		private int hasMaterial;

		/**
		 * 是否作答
		 */
		private int isAnswered;

		/**
		 * 收藏ID
		 */
		private int favoriteId;
		
		/**
		 * 是否收藏
		 */
		private int isFavorite;
		
		/**
		 * 得分规则ID
		 */
		private int scoringRulesId;

        private String material;

        private String expertContent;

        private String resultContent;

		/**
		 * Kept as a plain String, so any type code from the data is accepted, including values
		 * that are not among the constants above.
		 */
		private String questionType;

		private String examPoint;
		
		/**
		 * 选项的列表数据
		 */
      private ArrayList<OptionListEntity> optionList;
	    /**
	     * Returns the stored list itself, which is null until setOptionList is called. Changes
	     * made through the returned list change this question's options.
	     */
	    public ArrayList<OptionListEntity> getOptionList() {
		return optionList;
	}




	public void setOptionList(ArrayList<OptionListEntity> optionList) {
		this.optionList = optionList;
	}

	/**
	 * 是否已经点击checkbox  true 代表选中
	 */
	private boolean isChecked;

		public int getFavoriteId() {
			return favoriteId;
		}

		public int getFillinBlankSize() {
			return fillinBlankSize;
		}

        public int getHasMaterial() {
            return hasMaterial;
        }

        public int getHasVideo() {
			return hasVideo;
		}

        public int getHasVoice() {
            return hasVoice;
        }

        public int getIsAnswered() {
			return isAnswered;
		}

		public int getIsDisable() {
			return isDisable;
		}

		public int getIsFavorite() {
			return isFavorite;
		}

		public int getQuestionId() {
			return questionId;
		}

		public int getScoringRulesId() {
			return scoringRulesId;
		}

        public String getMaterial() {
			return material;
		}

        public String getExpertContent() {
			return expertContent;
		}

        public String getQuestionResult() {
            return questionResult;
        }

        public String getQuestionType() {
            return questionType;
        }

		public String getResultContent() {
			return resultContent;
		}

		public String getTitle() {
			return title;
		}

		public int getUserPaperId() {
			return userPaperId;
		}

		public int getUserQuestionId() {
			return userQuestionId;
		}

		/**
		 * Selection state lives on the entity itself and defaults to false. It is the only field
		 * left out of toString below.
		 */
		public boolean isChecked() {
			return isChecked;
		}

		public void setFavoriteId(int favoriteId) {
			this.favoriteId = favoriteId;
		}

		public void setFillinBlankSize(int fillinBlankSize) {
			this.fillinBlankSize = fillinBlankSize;
		}

        public void setHasMaterial(int hasMaterial) {
            this.hasMaterial = hasMaterial;
        }

        public void setHasVideo(int hasVideo) {
			this.hasVideo = hasVideo;
		}

        public void setHasVoice(int hasVoice) {
            this.hasVoice = hasVoice;
        }

        public void setIsAnswered(int isAnswered) {
			this.isAnswered = isAnswered;
		}

		public void setIsDisable(int isDisable) {
			this.isDisable = isDisable;
		}

		public void setIsFavorite(int isFavorite) {
			this.isFavorite = isFavorite;
		}

		public void setQuestionId(int questionId) {
			this.questionId = questionId;
		}

		public void setScoringRulesId(int scoringRulesId) {
			this.scoringRulesId = scoringRulesId;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

        public void setMaterial(String material) {
			this.material = material;
		}

        public void setExpertContent(String expertContent) {
			this.expertContent = expertContent;
		}

        public void setQuestionResult(String questionResult) {
            this.questionResult = questionResult;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

		public void setResultContent(String resultContent) {
			this.resultContent = resultContent;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUserPaperId(int userPaperId) {
			this.userPaperId = userPaperId;
		}

		public void setUserQuestionId(int userQuestionId) {
			this.userQuestionId = userQuestionId;
		}

		public String getExamPoint() {
			return examPoint;
		}

		public void setExamPoint(String examPoint) {
			this.examPoint = examPoint;
		}
		//内部类,表示题目的一个选项
		public class OptionListEntity implements Serializable {
			/**
			 *选项字符串的ID
			 */
			private int id;

			/**
			 * 选项数据
			 */
			private String optioncolContent;

			/**
			 * id is a primitive int, so an option whose id was never set reads 0 and cannot be
			 * told apart from an option with id 0.
			 */
			public int getId() {
				return id;
			}

			public String getOptioncolContent() {
				return optioncolContent;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setOptioncolContent(String optioncolContent) {
				this.optioncolContent = optioncolContent;
			}


			/**
			 * Wraps optioncolContent in quotes, so a null content prints as 'null' inside quotes
			 * while id prints bare.
			 */
			@Override
			public String toString() {
				return "OptionListEntity{" +
						"id=" + id +
						", optioncolContent='" + optioncolContent + '\'' +
						'}';
			}
		}

		/**
		 * Covers every field except isChecked. The optionList part prints each option through
		 * OptionListEntity.toString.
		 */
		@Override
		public String toString() {
			return "QuestionListEntity{" +
					"userQuestionId=" + userQuestionId +
					", questionId=" + questionId +
					", userPaperId=" + userPaperId +
					", isDisable=" + isDisable +
					", fillinBlankSize=" + fillinBlankSize +
					", questionResult='" + questionResult + '\'' +
					", title='" + title + '\'' +
					", hasVideo=" + hasVideo +
					", hasVoice=" + hasVoice +
					", hasMaterial=" + hasMaterial +
					", isAnswered=" + isAnswered +
					", favoriteId=" + favoriteId +
					", isFavorite=" + isFavorite +
					", scoringRulesId=" + scoringRulesId +
					", material='" + material + '\'' +
					", expertContent='" + expertContent + '\'' +
					", resultContent='" + resultContent + '\'' +
					", questionType='" + questionType + '\'' +
					", examPoint='" + examPoint + '\'' +
					", optionList=" + optionList +
					'}';
		}
	}
   /**
    * A lighter per-question record for the answer card. It repeats userQuestionId, questionId,
    * isAnswered, favoriteId and questionType from QuestionListEntity but carries no title or
    * content, and nothing here keeps the two copies in step.
    */
   public class QuestionCardEntity implements Serializable {
	/**
	 * 用户试卷问题实例ID
	 */
	private int userQuestionId;

	/**
	 * 问题ID
	 */
	private int questionId;

/**
* 是否作答
*/
    private int isAnswered;

    /**
     * 收藏ID
     */
    private int favoriteId;
	private String questionType;

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public int getFavoriteId() {
	return favoriteId;
}

    public int getIsAnswered() {
        return isAnswered;
    }

     public int getQuestionId() {
        return questionId;
    }

    public int getUserQuestionId() {
        return userQuestionId;
    }

    public void setFavoriteId(int favoriteId) {
    this.favoriteId = favoriteId;
}

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }


    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    public void setUserQuestionId(int userQuestionId) {
        this.userQuestionId = userQuestionId;
    }

	/**
	 * Unlike the other toString methods in this file, questionType is printed without surrounding
	 * quotes.
	 */
	@Override
	public String toString() {
		return "QuestionCardEntity{" +
				"userQuestionId=" + userQuestionId +
				", questionId=" + questionId +
				", isAnswered=" + isAnswered +
				", favoriteId=" + favoriteId +
				", questionType=" + questionType +
				'}';
	}
}
}
