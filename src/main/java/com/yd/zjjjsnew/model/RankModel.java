/*
 * Gson target for getMyRank's data: the user's rank and a list of entries, each with a name,
 * avatar and score, all kept as strings.
 */
package com.yd.zjjjsnew.model;

import java.util.List;

public class RankModel {
	private String my_rank;
	private List<RankListBean> rank_list;

	public String getMy_rank() {
		return my_rank;
	}

	public List<RankListBean> getRank_list() {
		return rank_list;
	}

	public static class RankListBean {
		private String username;
		private String avatar;
		private String score;

		public String getUsername() {
			return username;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getScore() {
			return score;
		}
	}
}
