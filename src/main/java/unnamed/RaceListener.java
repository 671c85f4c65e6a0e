/*
 * Platform competition-window callback that writes to the LevelData scale slot for its event id:
 * 1.0 when the player enters the competition, and 2.0 when the player ignores it.
 */
package unnamed;

import com.bridetra.platform.singlezbs.callback.DKHomeRaceWindowListener;
import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

class RaceListener implements DKHomeRaceWindowListener {

    final CompetitionTipTask owner;

    private final int eventId;

    RaceListener(CompetitionTipTask task, int eventId) {
        this.owner = task;
        this.eventId = eventId;
    }

    @Override
    public void onEnterDKCompetition(DKCompetitionItem item) {
        LevelData.getInstance().setScale(this.eventId, 1.0f);
    }

    @Override
    public void onIgnoreDKCompetition() {
        LevelData.getInstance().setScale(this.eventId, 2.0f);
    }

}
