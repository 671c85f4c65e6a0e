package mm.sms.purchasesdk.statistics;

import mm.sms.purchasesdk.util.Logger;

/**
 * Stand-in for the MM SMS purchase SDK's statistics, an outside service: the stage reached is
 * logged, and nothing is sent.
 */
public class StatisticsManager
{
    public static int stage;

    public static void report()
    {
        Logger.debug("StatisticsManager", "stage " + stage);
    }

    public static void flush()
    {
    }

    public static void reset()
    {
        stage = 0;
    }
}
