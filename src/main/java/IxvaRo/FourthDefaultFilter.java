package IxvaRo;

/** Built-in filter stage 4 of the default pipelines. */
class FourthDefaultFilter implements FilterStage {
}
