package IxvaRo;

/** Built-in filter stage 5 of the default pipelines. */
class FifthDefaultFilter implements FilterStage {
}
