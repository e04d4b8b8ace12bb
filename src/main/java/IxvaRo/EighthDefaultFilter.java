package IxvaRo;

/** Built-in filter stage 8 of the default pipelines. */
class EighthDefaultFilter implements FilterStage {
}
