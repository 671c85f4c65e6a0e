package unnamed;

import android.app.ProgressDialog;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.singlezbs.DKPlatform;

/**
 * Uploads the race result to the competition behind a progress dialog. The UploadProgressListener
 * writes the answer into the show slot (1 uploaded, 2 failed), a cancel into the competitionStatus
 * slot, and retries through the activity's updateCompetitionData.
 */
public class CompetitionDataTask implements Runnable {
	final BaseActivity activity;
	private final int result;
	private final int players;
	private final int eventID;
	private final int number;
	private final int ranking;
	private final int consumeRankingZs;
	private final int consumeGoldZs;
	private final int jcRank;
	private final int jcSc;
	private final int jcHist;
	private final int competitionId;
	private final int show;
	private final int id;
	private final int competitionStatus;

	public CompetitionDataTask(BaseActivity activity, int result, int players, int eventID, int number, int ranking, int consumeRankingZs, int consumeGoldZs, int jcRank, int jcSc, int jcHist, int competitionId, int show, int id, int competitionStatus) {
		this.activity = activity;
		this.result = result;
		this.players = players;
		this.eventID = eventID;
		this.number = number;
		this.ranking = ranking;
		this.consumeRankingZs = consumeRankingZs;
		this.consumeGoldZs = consumeGoldZs;
		this.jcRank = jcRank;
		this.jcSc = jcSc;
		this.jcHist = jcHist;
		this.competitionId = competitionId;
		this.show = show;
		this.id = id;
		this.competitionStatus = competitionStatus;
	}

	/**
	 * The platform call takes competitionId and eventID before result and players, unlike the
	 * constructor; keep both orders in step when fields change.
	 */
	@Override
	public void run() {
		// Showing a dialog must happen on the UI thread, so run this there. The dialog cannot be
		// cancelled and shows no percentage.
		ProgressDialog dialog = ProgressDialog.show(activity, null, "正在上传成绩...", true, false);
		// show is the result slot, id and competitionStatus the slots that a retry hands back.
		DKPlatform.getInstance().uploadCompetitionData(activity, competitionId, eventID, result, players, number, ranking,
				consumeRankingZs, consumeGoldZs, jcRank, jcSc, jcHist,
				new UploadProgressListener(this, dialog, show, id, competitionStatus, result, players, eventID, number,
						ranking, consumeRankingZs, consumeGoldZs, jcRank, jcSc, jcHist));
	}
}
