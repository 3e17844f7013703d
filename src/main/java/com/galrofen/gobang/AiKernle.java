/*
 * Keeps one 15x15 gomoku board in static fields, together with the move log, step count and side
 * to move, and runs a rule-based computer player over it. Because the fields are static, every
 * instance shares them. Moves go through putOne, which writes the stone, flips nowColor and
 * appends to log, and regret takes entries back off that log. The computer's move runs aiPut →
 * getBest → getMark → getType → count/makesense. Each empty point is classified by the line shapes
 * it would form in four directions for both sides, the two ranks become a score, and selectBest
 * picks at random among points near the top score.
 */
package com.galrofen.gobang;

/**
 * 人机大战核心类
 */
public class AiKernle {
	/** 棋盘边界 共有15x15个交叉点 */
	public static final int BOUNDARY = 15;
	/** 空位置标志 */
	public static final int C_EMPTY = 0;
	/** 和棋标志 */
	public static final int C_DRAWN = 2;
	/** 黑色标志 */
	public static final int C_BLACK = 1;
	/** 白色标志 */
	public static final int C_WHITE = -1;
	/** 和棋步数 */
	public static final int DRAWN_NUM = 110;

	/** 棋盘数组 */
	public static int[][] chess = new int[BOUNDARY][BOUNDARY];
	/** 落子步数 */
	public static int stepNum = 0;
	/** 玩家执子颜色 */
	public static int playerColor = C_BLACK;
	/** log 存储当前步数落子的位置 */
	public static int[][] log = new int[DRAWN_NUM + 1][2];
	/** 进攻权 */
	public static int nowColor = C_BLACK;

	/**
	 * Clears the board and step count and gives the first move to black; log entries are not
	 * cleared but are overwritten from index 0 as stepNum climbs again.
	 */
	public void reset() {
		chess = new int[BOUNDARY][BOUNDARY];
		stepNum = 0;
		nowColor = C_BLACK;
		// 新局没有可悔的棋
		GameView.regretable = false;
	}

	/**
	 * Places a stone for whichever colour nowColor holds, at the point selectBest chose, so it
	 * must run on the computer's turn.
	 */
	public void aiPut() {
		// 自动执子
			int[] temp = getBest();
			putOne(temp[0], temp[1]);

	}

	/**
	 * 子执行
	 * 
	 * @param x
	 * @param y
	 */
	public void putOne(int x, int y) {
		// Writes the mover's stone and marks it as the latest move, then passes the turn by
		// negating nowColor (1 ↔ -1). log has DRAWN_NUM+1 rows, so stepNum must be at most
		// DRAWN_NUM on entry.
		chess[x][y] = nowColor;
		GameView.markChess(x, y, true);
		nowColor = -nowColor;

		log[stepNum][0] = x;
		log[stepNum][1] = y;
		stepNum++;
		GameView.regretable = true;
	}

	/**
	 * 悔棋
	 */
	public void regret() {
		// Java evaluates the left index first, so --stepNum runs before log[stepNum][1] is read
		// and both coordinates come from the same last logged move.
		chess[log[--stepNum][0]][log[stepNum][1]] = C_EMPTY;
		// Two-player games undo one move and give the turn back. Against the computer the move
		// before it is removed too, so both stones go and the two turn flips cancel out, leaving
		// nowColor unchanged.
		if (ChessActivity.isPtoP == true) {
			nowColor = -nowColor;
		} else {
			chess[log[--stepNum][0]][log[stepNum][1]] = C_EMPTY;
		}
		// Moves the latest-move marker to the new last logged move, or to (-1,-1) when no move is
		// left.
		if (stepNum == 0) {
			GameView.markChess(-1, -1, true);
		} else {
			GameView.markChess(log[stepNum - 1][0], log[stepNum - 1][1], true);
		}
		// Only one undo is allowed until the next putOne sets regretable again.
		GameView.regretable = false;
	}

	/**
	 * 禁手判断
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isForbid(int x, int y) {
		// Only black is restricted, and only with the forbidden-move rule on. The test uses
		// nowColor, so call it before putOne flips the turn; getType returns 20, 21 or 22 for
		// overline, double four and double live three.
		if (ChessActivity.isForbid == true && nowColor == C_BLACK) {
			if (getType(x, y, nowColor) >= 20) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 胜负判断
	 * 
	 * @return 胜方颜色
	 */
	public int checkWin(int color) {
		int temp, temp2, count;
		for (int i = 0; i < BOUNDARY; i++) {
			for (int j = 0; j < BOUNDARY; j++) {
				// Every stone of the colour is tried as a start, so only four forward directions
				// are walked: increasing i, increasing j, i falling while j rises, and both
				// rising. Each count includes the start stone and stops at the first cell of
				// another kind.
				if (chess[i][j] == color) {
					for (temp = i, count = 0; temp < BOUNDARY
							&& chess[temp++][j] == color;) {
						if (++count == 5) {
							return color;
						}
					}
					for (temp = j, count = 0; temp < BOUNDARY
							&& chess[i][temp++] == color;) {
						if (++count == 5) {
							return color;
						}
					}
					for (temp = i, temp2 = j, count = 0; temp >= 0
							&& chess[temp--][temp2++] == color;) {
						if (++count == 5) {
							return color;
						}
						// temp2 already points one past the checked cell here, so reaching
						// BOUNDARY means the next step would leave the board.
						if (temp2 == BOUNDARY) {
							break;
						}
					}
					for (temp = i, temp2 = j, count = 0; temp < BOUNDARY
							&& chess[temp++][temp2++] == color;) {
						if (++count == 5) {
							return color;
						}
						if (temp2 == BOUNDARY) {
							break;
						}
					}
				}
			}
		}
		// The draw check runs after the line scan, so a five made on the last step still wins.
		if (stepNum == DRAWN_NUM) {
			return C_DRAWN;
		}
		// No five and fewer than DRAWN_NUM moves, so play goes on.
		return C_EMPTY;
	}

	/**
	 * 求已有局势最优落子点
	 * 
	 * @return {x,y}
	 */
	private int[] getBest() {
        // One row per empty point holding x, y and score; n ends as the number of empty points and
        // max as the highest score.
        int [][]temp=new int[BOUNDARY*BOUNDARY][3];
        int n=0,max=0;
        for (int i = 0; i < BOUNDARY; i++) {
            for (int j = 0; j < BOUNDARY; j++) {
                if (chess[i][j] == C_EMPTY) {
                    temp[n][0]=i;temp[n][1]=j;
                    
                    temp[n][2]=getMark(i,j);
                    if(temp[n][2]>max){max=temp[n][2];}
                    n++;
                }
            }
        }
        return selectBest(temp, n, max);
	}

	/**
	 * 选择子
	 * @param temp
	 * @param n
	 * @param max
	 * @return
	 */
    private int[] selectBest(int [][]temp,int n,int max){
    	// range is how far below max a point may score and still be chosen: 80, 50 or 10 for
    	// levels 1–3, and 0 for any other level, so only top-scoring points remain. With max 60010
    	// at level 3, for example, points scoring 60000 or more qualify.
    	int range=0,nCount=0;
    	int [][]searchLog=new int[n][3];
    	switch(ChessActivity.aiLevel)
    	{
    	case 1:range = 80;break;
    	case 2:range = 50;break;
    	case 3:range = 10;break;
    	}
        for(int i=0;i<n;i++){
        	if(max - temp[i][2] <= range){
        		searchLog[nCount][0] = temp[i][0];
        		searchLog[nCount][1] = temp[i][1];
        		searchLog[nCount][2] = temp[i][2];
        		nCount++;
        	}
        }
        // Uniform pick among the nCount candidates; the floor of random()*nCount lies in
        // 0..nCount-1.
        int i=(int) Math.floor(Math.random()*nCount);
        return new int[]{ searchLog[i][0], searchLog[i][1] };
    }
	/**
	 * 统计某个方向的连续本方子数 相反方向数
	 * 
	 * @param x
	 * @param y
	 * @param ex
	 * @param ey
	 * @return 连子数 开放数
	 */
	private int[] count(int x, int y, int ex, int ey, int color) {

		// Returns {stones in the line through (x,y), open ends 0–2}, counting (x,y) itself as a
		// stone of color. When makesense finds no room for five the line gives {0,1}, which
		// getType files under no shape.
		if (makesense(x, y, ex, ey, color) == false) {// 无意义 如--i------
			return new int[] { 0, 1 };
		}

		// rt_1 and rt_2 count stones each way, both starting at 1 for the candidate point, and
		// ok_1 and ok_2 count open ends. flag_mid and flag_i record whether one empty gap was
		// stepped over and how far along it lies.
		int rt_1 = 1, rt_2 = 1, ok_1 = 0, ok_2 = 0, i;
		boolean flag_mid1 = false, flag_mid2 = false;
		int flag_i1 = 1, flag_i2 = 1;

		// Walks forward over own stones, allowing at most one empty cell inside the run; a second
		// empty or an opponent stone ends the walk with i on that cell.
		for (i = 1; (i * ex + x < BOUNDARY) && (i * ex + x >= 0)
				&& (i * ey + y < BOUNDARY) && (i * ey + y >= 0); i++) {
			if (chess[i * ex + x][i * ey + y] == color) {
				rt_1++;
			} else if (chess[i * ex + x][i * ey + y] == C_EMPTY && !flag_mid1) {
				flag_mid1 = true;
				flag_i1 = i;// 空点的间距（如：X.XX 的间距就是3）
				continue;
			} else {
				break;// 两个空或遇到对方子
			}
		}
		// The cell that ended the walk decides whether this end is open.
		if (i * ex + x < BOUNDARY && i * ex + x >= 0 && i * ey + y < BOUNDARY
				&& i * ey + y >= 0) {
			if (chess[i * ex + x][i * ey + y] == C_EMPTY) {
				ok_1++;
				// If the gap is the last thing counted, e.g. candidate, own stone, empty, empty
				// gives rt_1=2 and flag_i1=2, the gap was only trailing space and is not treated
				// as an inner gap.
				if (rt_1 == flag_i1) {
					flag_mid1 = false;
				}
				if (flag_mid1 == true && rt_1 > 3 && flag_i1 < 4) {
					ok_1--;
				}
			} else if (chess[i * ex + x][i * ey + y] != color && i >= 2) {
				if (chess[(i - 1) * ex + x][(i - 1) * ey + y] == C_EMPTY) {// i>=2
																		// 防数组越界
					ok_1++;
					flag_mid1 = false;
				}
			}
		} else {// 到达边界
			// At the board edge the end is open only if the last on-board cell walked was the
			// empty gap, which then counts as open space instead of a gap.
			if (i >= 2 && chess[(i - 1) * ex + x][(i - 1) * ey + y] == C_EMPTY) {
				ok_1++;
				flag_mid1 = false;
			}
		}

		// Same walk and end test in the opposite direction, filling rt_2, ok_2 and the second gap
		// flags.
		for (i = 1; (x - i * ex >= 0) && (x - i * ex < BOUNDARY)
				&& (y - i * ey >= 0) && (y - i * ey < BOUNDARY); i++) {
			if (chess[x - i * ex][y - i * ey] == color) {
				rt_2++;
			} else if (chess[x - i * ex][y - i * ey] == C_EMPTY && !flag_mid2) {
				flag_mid2 = true;
				flag_i2 = i;// 空点的间距（如：X.XX 的间距就是3）
				continue;
			} else {
				break;// 两个空或遇到对方子
			}
		}
		if (x - i * ex < BOUNDARY && x - i * ex >= 0 && y - i * ey < BOUNDARY
				&& y - i * ey >= 0) {
			if (chess[x - i * ex][y - i * ey] == C_EMPTY) {
				ok_2++;
				if (rt_2 == flag_i2) {
					flag_mid2 = false;
				}
				if (flag_mid2 == true && rt_2 > 3 && flag_i2 < 4) {
					ok_2--;
				}
			} else if (chess[x - i * ex][y - i * ey] != color && i >= 2) {
				if (chess[x - (i - 1) * ex][y - (i - 1) * ey] == C_EMPTY) {
					ok_2++;// i>=2防数组越界
					flag_mid2 = false;
				}
			}
		} else {// 到达边界
			if (i >= 2 && chess[x - (i - 1) * ex][y - (i - 1) * ey] == C_EMPTY) {
				ok_2++;
				flag_mid2 = false;
			}
		}

		if (!flag_mid1 && !flag_mid2) {// 没有出现空点
			// Both counts include the candidate, so one is subtracted: two own stones on each side
			// give 3+3-1 = 5.
			int rt = rt_1 + rt_2 - 1;
			int ok = ok_1 + ok_2;
			return new int[] { rt, ok };
		} else if (flag_mid1 && flag_mid2) {// 两个方向都出现空点
			// With a gap on each side, the span between the gaps, flag_i1+flag_i2-1, decides the
			// shape; the branches below report at most a four.
			int temp = flag_i1 + flag_i2 - 1;
			if (temp >= 5) {
				return new int[] { temp, 2 };
			} else if (temp == 4) {// 对应XX.XX
				return new int[] { temp, 2 };
			} else if (rt_1 + flag_i2 - 1 < 4 && rt_2 + flag_i1 - 1 < 4) {
				if ((rt_1 + flag_i2 - 1 == 3 && ok_1 > 0)
						|| (rt_2 + flag_i1 - 1 == 3 && ok_2 > 0)) {
					return new int[] { 3, 2 };
				} else {
					return new int[] { 3, 1 };
				}
			} else {
				return new int[] { 4, 1 };
			}
		} else {// 剩下的是只有一个方向出现空点，这里要分情况考虑
			// With a gap on one side only, a combined run under five is reported as it is.
			// Otherwise the run is measured through the gap, so a five across the gap ranks as a
			// five, and the remaining cases become a four with two or one open ends.
			if (rt_1 + rt_2 - 1 < 5) {
				return new int[] { rt_1 + rt_2 - 1, ok_1 + ok_2 };
			} else if (flag_mid1 == true
					&& rt_2 + flag_i1 - 1 >= 5) {
				return new int[] { rt_2 + flag_i1 - 1, ok_2 + 1 };
			} else if (flag_mid2 == true
					&& rt_1 + flag_i2 - 1 >= 5) {
				return new int[] { rt_1 + flag_i2 - 1, ok_1 + 1 };
			} else if (flag_mid1
					&& (rt_2 + flag_i1 - 1 == 4 && ok_2 == 1 || flag_i1 == 4)) {
				return new int[] { 4, 2 };
			} else if (flag_mid2
					&& (rt_1 + flag_i2 - 1 == 4 && ok_1 == 1 || flag_i2 == 4)) {
				return new int[] { 4, 2 };
			} else {
				return new int[] { 4, 1 };// 剩下的是半活4
			}
		}
	}

	/**
	 * 辅助count函数，判断该方向是否有足够空间连成五子
	 * 
	 * @return
	 */
	private boolean makesense(int x, int y, int ex, int ey, int notcolor) {
		// Counts cells in both directions not held by the opponent (-notcolor), stopping at five,
		// so notcolor is the side being evaluated and empty cells count as room. Example: with an
		// opponent stone three cells ahead and the board edge two cells behind, rt reaches 1+2+2 =
		// 5 and the line counts.
		int rt = 1;
		int i = 1;
		for (i = 1; (i * ex + x < BOUNDARY) && (i * ex + x >= 0)
				&& (i * ey + y < BOUNDARY) && (i * ey + y >= 0); i++) {
			if (rt < 5 && chess[i * ex + x][i * ey + y] != -notcolor) {
				rt++;
			} else {
				break;
			}
		}
		for (i = 1; (x - i * ex >= 0) && (x - i * ex < BOUNDARY)
				&& (y - i * ey >= 0) && (y - i * ey < BOUNDARY); i++) {
			if (rt < 5 && chess[x - i * ex][y - i * ey] != -notcolor) {
				rt++;
			} else {
				break;
			}
		}
		return rt >= 5;
	}

	/**
	 * 落子点类型判断
	 * 
	 * @param x
	 * @param y
	 * @param color
	 * @return
	 */
	private int getType(int x, int y, int color) {
		// Directions: (0,1) along y, (1,0) along x, and (-1,1) and (1,1) along the two diagonals.
		int[][] types = new int[4][2];
		types[0] = count(x, y, 0, 1, color);
		types[1] = count(x, y, 1, 0, color);
		types[2] = count(x, y, -1, 1, color);
		types[3] = count(x, y, 1, 1, color);

		int longfive = 0, five_OR_more = 0;
		int four_died = 0, four_live = 0;
		int three_died = 0, three_live = 0;
		int two_died = 0, two_live = 0;
		int one_live = 0, one_died = 0;
		// Tallies each direction's {length, open ends}. Over five is an overline and exactly five
		// counts whatever its ends; shorter runs split by 2 or 1 open ends, and runs with 0 open
		// ends or length 0 are not counted.
		for (int k = 0; k < 4; k++) {
			if (types[k][0] > 5) {
				longfive++;
			} else if (types[k][0] == 5) {
				five_OR_more++;
			} else if (types[k][0] == 4) {
				if (types[k][1] == 2) {
					four_live++;
				} else if (types[k][1] == 1) {
					four_died++;
				}
			} else if (types[k][0] == 3) {
				if (types[k][1] == 2) {
					three_live++;
				} else if (types[k][1] == 1) {
					three_died++;
				}
			} else if (types[k][0] == 2) {
				if (types[k][1] == 2) {
					two_live++;
				} else if (types[k][1] == 1) {
					two_died++;
				}
			} else if (types[k][0] == 1) {
				if (types[k][1] == 2) {
					one_live++;
				} else if (types[k][1] == 1) {
					one_died++;
				}
			}
		}

		// Forbidden codes 20–22 are returned before any ranking, so a forbidden point for black
		// never gets a rank from 1 to 15.
		if (color == C_BLACK && ChessActivity.isForbid == true) {
			if (longfive != 0) {
				return 20;

			}
			if (four_live + four_died >= 2) {
				return 21;
			}
			if (three_live >= 2) {
				return 22;
			}
		}

		// 各种重要程度评分
		if (five_OR_more != 0) {// 五连
			return 1;
		} else if (four_live != 0 || four_died >= 2) {// 活四或双死四
			return 2;
		} else if (four_died != 0 && three_live != 0 || three_live >= 2) {// 死四活三或双活三
			return 3;
		} else if (three_live != 0 && two_live != 0) {// 活三活二
			return 4;
		} else if (three_died != 0 && three_live != 0) {// 死三活三
			return 5;
		} else if (three_live != 0) {// 活三
			return 6;
		} else if (two_live >= 2) {// 双活二
			return 7;
		} else if (four_died != 0 && two_live != 0) {// 死四活二	
			return 8;
		}
		 else if (four_died != 0) {// 单个死四
			return 9;
		} else if (two_live != 0 && two_died != 0) {// 活二死二
			return 10;
		} else if (two_live != 0) {// 活二
			return 11;
		} else if (three_died != 0) {// 单个死三
			return 12;
		} else if (two_died != 0) {// 单死二
			return 13;
		} else if (one_died != 0) {// 单死一
			return 14;
		} else {
			return 15;
		}
	}

	/**
	 * 对落子点进行算分
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getMark(int x, int y) {
		// The computer's own shapes weigh more than blocking the same shape of the player: a five
		// is 2,000,000 for itself against 1,000,000 for the player. Example: a computer live four
		// (600000) where the player would get a single live three (50000) scores 650000. Ranks
		// 20–22 match no case and add nothing.
		int mark = 0;
		switch (getType(x, y, -playerColor)) {
		case 1:
			mark += 2000000;
			break;
		case 2:
			mark += 600000;
			break;
		case 3:
			mark += 300000;
			break;
		case 4:
			mark += 200000;
			break;
		case 5:
			mark += 100000;
			break;
		case 6:
			mark += 60000;
			break;
		case 7:
			mark += 20000;
			break;
		case 8:
			mark += 5000;
			break;
		case 9:
			mark += 1000;
			break;
		case 10:
			mark += 1000;
			break;
		case 11:
			mark += 550;
			break;
		case 12:
			mark += 500;
			break;
		case 13:
			mark += 300;
			break;
		case 14:
			mark += 100;
			break;
		case 15:
			mark += 10;
			break;
		}
		switch (getType(x, y, playerColor)) {
		case 1:
			mark += 1000000;
			break;
		case 2:
			mark += 400000;
			break;
		case 3:
			mark += 200000;
			break;
		case 4:
			mark += 100000;
			break;
		case 5:
			mark += 70000;
			break;
		case 6:
			mark += 50000;
			break;
		case 7:
			mark += 10000;
			break;
		case 8:
			mark += 5000;
			break;
		case 9:
			mark += 1000;
			break;
		case 10:
			mark += 1000;
			break;
		case 11:
			mark += 550;
			break;
		case 12:
			mark += 500;
			break;
		case 13:
			mark += 300;
			break;
		case 14:
			mark += 100;
			break;
		case 15:
			mark += 10;
			break;
		}
		return mark;
	}
}
