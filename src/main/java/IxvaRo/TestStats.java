package IxvaRo;

/** Counters of an HTTP record/replay test run (HttpTestOptions.stats). */
public class TestStats {
}
