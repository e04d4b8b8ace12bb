package IxvaRo;

/** One stage of a filter pipeline (FilterRegistry lists the default pipelines). */
public interface FilterStage {
}
