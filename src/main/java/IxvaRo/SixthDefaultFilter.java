package IxvaRo;

/** Built-in filter stage 6 of the default pipelines. */
class SixthDefaultFilter implements FilterStage {
}
